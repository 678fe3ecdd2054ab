package knowledge;

import java.awt.Image;
import java.io.Serializable;

/**
 * Holds either contact text (method plus data) or a picture; isImage tells which fields are set.
 */
public class Answer implements Serializable {
	public String contactMethod;
	public String contactData;
	public Image picture;
	public boolean isImage;


	public Answer(String method, String data) {
		contactMethod = method;
		contactData = data;
		isImage = false;
	}

	public Answer(Image data) {
		picture = data;
		isImage = true;
	}

	public String getMethod() {
		return contactMethod;
	}
	public boolean isImage() {
		return isImage;
	}
	public Image getImage() {
		return picture;
	}
	public String getData() {
		return contactData;
	}
}
