package knowledge;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;

import unnamed.KnowledgeCommunity;
import valrilor.TestPeer;
import valrilor.gui.UIManager;

/**
 * Peer b of KnowledgeTest: asks its own question and, once peer a's question arrives, keeps
 * answering it by e-mail, phone, custom text and picture, as a user pressing the buttons would.
 */
public class KnowledgeAnswerer {

	public static void main(String[] args) throws Exception {
		FileWriter profiles = new FileWriter("profiles.prop");
		profiles.write("1\nunnamed.KnowledgeCommunity\n4\nhandle:b\nexpertise:Trivia,\nemail:b@example.org\nphone:555-0102\n");
		profiles.close();
		ObjectOutputStream question = new ObjectOutputStream(new FileOutputStream("question.dat"));
		question.writeObject(new Question("Where is the station?", "Local Geography"));
		question.close();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File("myPic.jpg"));
		valrilor.internal.system.System.start(args);
		KnowledgeCommunity kc = new KnowledgeCommunity();
		new UIManager().createPeerlet(kc);
		while (kc.incomingQuestion == null)
			Thread.sleep(200);
		kc.contactPanel.customField.setText("ask the library");
		String[] buttons = { "Send E-Mail", "Send Phone #", "Send Custom Text", "Send Picture" };
		for (int i = 0; true; i++) {
			TestPeer.press(kc.contactPanel, buttons[i % buttons.length]);
			Thread.sleep(1000);
		}
	}
}
