/*
 * Serializable answer that is either a contact method with its text or a picture, told apart by
 * isImage.
 */
package knowledge;

import java.awt.Image;
import java.io.Serializable;

import javax.swing.ImageIcon;

public class Answer implements Serializable {
	public String contactMethod;
	public String contactData;
	// an ImageIcon, unlike an Image, can be serialized
	public ImageIcon picture;
	public boolean isImage;


	public Answer(String method, String data) {
		contactMethod = method;
		contactData = data;
		isImage = false;
	}

	public Answer(Image data) {
		picture = new ImageIcon(data);
		isImage = true;
	}

	public String getMethod() {
		return contactMethod;
	}
	public boolean isImage() {
		return isImage;
	}
	/**
	 * Only for picture answers; a text answer has no picture, so this throws NullPointerException.
	 */
	public Image getImage() {
		return picture.getImage();
	}
	public String getData() {
		return contactData;
	}
}
