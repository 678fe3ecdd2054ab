/*
 * Exercises the KnowledgeCommunity peerlet across two peers: peer a runs in this JVM on port 8560,
 * and peer b runs KnowledgeAnswerer in a spawned process on port 8570. The first test asks a
 * question and checks that a freshly initialised instance reads it back. It then waits for b's
 * question and for each of b's four rotating answers. The second test checks KnowledgeProfile's
 * parsing of profile attributes with no network at all. The static fields share one peerlet and
 * UIManager across both tests, and b is destroyed after the class.
 */
package knowledge;

import static org.junit.Assert.*;
import static valrilor.TestPeer.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.KnowledgeCommunity;
import valrilor.gui.UIManager;
import valrilor.protocol.ProtocolType;
import valrilor.user.ProfileAttribute;

/** Peer a asks in this JVM; peer b (KnowledgeAnswerer) asks too and answers a's question. */
public class KnowledgeTest {

	static UIManager ui;
	static KnowledgeCommunity kc = new KnowledgeCommunity();
	static Process b;

	@BeforeClass
	public static void startPeer() throws Exception {
		WriteTopics.main(new String[0]);
		// Deleting question.dat makes the question read back later come from this run's OK press,
		// not from an earlier run's file.
		new java.io.File("question.dat").delete();
		start("a", 8560, "");
		ui = new UIManager();
		ui.createPeerlet(kc);
	}

	@AfterClass
	public static void stopPeer() {
		if (b != null)
			b.destroy();
	}

	/**
	 * Position of the first item equal to item, or -1 when there is none.
	 */
	static int indexOf(java.awt.List list, String item) {
		for (int i = 0; i < list.getItemCount(); i++)
			if (list.getItem(i).equals(item))
				return i;
		return -1;
	}

	/**
	 * With data null, the check is that a picture arrived; otherwise dataField must match data
	 * exactly.
	 */
	static boolean answer(String method, String data) {
		return kc.answerPanel.methodField.getText().equals(method)
			&& (data == null ? kc.answerPanel.picture != null : kc.answerPanel.dataField.getText().equals(data));
	}

	@Test
	public void aQuestionReachesTheOtherPeerAndItsAnswersComeBack() throws Exception {
		kc.questionPanel.questionField.setText("Who wrote Hamlet?");
		kc.questionPanel.topicWindow.select(indexOf(kc.questionPanel.topicWindow, "Literature"));
		press(kc.questionPanel, "OK");
		// A second KnowledgeCommunity, initialised on its own, must show the question, so the OK
		// press stored it where a new instance reads it back.
		KnowledgeCommunity restarted = new KnowledgeCommunity();
		restarted.init();
		assertEquals("Who wrote Hamlet?", restarted.questionPanel.questionField.getText());

		// b is spawned only after a's question has been saved; b's main writes its own
		// profiles.prop and question.dat before starting its peer.
		b = spawn("b", 8570, "", "knowledge.KnowledgeAnswerer", new String[0]);
		assertTrue(waitFor(() -> kc.presentPanel.questionField.getText().equals("Where is the station?")));
		assertEquals("Local Geography", kc.presentPanel.topicField.getText());
		ui.right();
		press(kc.presentPanel, "Answer");
		assertTrue(ui.getTitle().endsWith(" 4"));

		// b presses the four answer buttons in turn once a second, so each waitFor catches one
		// answer as it comes round. The expected values are those b wrote into its profile and
		// custom field.
		assertTrue(waitFor(() -> answer("E-Mail", "b@example.org")));
		assertTrue(waitFor(() -> answer("My Phone Number Is", "555-0102")));
		assertTrue(waitFor(() -> answer("Custom Text", "ask the library")));
		assertTrue(waitFor(() -> answer("Picture", null)));

		// Skip must clear both the topic and the question of the presented question.
		press(kc.presentPanel, "Skip");
		assertEquals("", kc.presentPanel.topicField.getText());
		assertEquals("", kc.presentPanel.questionField.getText());
	}

	@Test
	public void profileTakesItsAttributesAndCommaSeparatedExpertise() {
		ProtocolType pt = new ProtocolType("KNOWLEDGE");
		// The unknown attribute "colour" is included, and building the profile must still succeed.
		KnowledgeProfile p = new KnowledgeProfile(pt, new ProfileAttribute[] {
			new ProfileAttribute("handle", "h"), new ProfileAttribute("expertise", "java,ai,rest"),
			new ProfileAttribute("email", "e"), new ProfileAttribute("phone", "1"),
			new ProfileAttribute("colour", "red") });
		assertEquals(pt, p.getProtocol());
		assertEquals("h", p.getHandle());
		assertEquals("e", p.getEmail());
		assertEquals("1", p.getPhone());
		assertEquals("java", p.getExpertise()[0]);
		assertEquals("ai", p.getExpertise()[1]);
		assertEquals("rest", p.getExpertise()[2]);
		// Three comma-separated values fill slots 0 to 2 and slot 3 is null, so the expertise
		// array is longer than the number of values.
		assertNull(p.getExpertise()[3]);
	}
}
