/*
 * Starts an iSIM Simulator on port 2323, peer a on port 8480 in this JVM, and peer b as a ChatEcho
 * process on port 8490, both with isim=true. The test checks that a's chat reaches b, seen through
 * b's echo. It then checks that chat stops reaching b once a creates another community, and
 * resumes after a rejoins the first listed one. Finally it checks that Leave leaves a with no
 * community.
 */
package unnamed;

import static org.junit.Assert.*;
import static valrilor.TestPeer.*;

import javax.swing.ListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import transport.Simulator;
import valrilor.internal.peerlet.PeerletContainer;

/** Peer a in this JVM and peer b (ChatEcho) chat through the iSIM simulator (isim=true). */
public class IMTest {

	static Process b;
	static IMPeerlet im = new IMPeerlet();

	@BeforeClass
	public static void startPeers() throws Exception {
		new Simulator(2323).start();
		start("a", 8480, "isim=true");
		PeerletContainer.getInstance().registerPeerlet(im);
		// b is spawned after a's peerlet is registered.
		b = spawn("b", 8490, "isim=true", "unnamed.ChatEcho", new String[0]);
	}

	@AfterClass
	public static void stopPeers() {
		b.destroy();
	}

	static boolean lists(String name) {
		ListModel m = im.peoplePanel.list.getModel();
		for (int i = 0; i < m.getSize(); i++)
			if (m.getElementAt(i).equals(name))
				return true;
		return false;
	}

	@Test
	public void chatReachesPeersOfTheSameCommunityOnly() throws Exception {
		// Both handles must be in a's people list before anything is sent; ChatEcho starts echoing
		// only once its own list holds two entries.
		assertTrue(waitFor(() -> lists("b") && lists("a")));

		im.send("hello");
		// ChatEcho sends "echo " plus the line it showed, "( a ):hello", and that echo appears on
		// a as "( b ):echo ( a ):hello".
		assertTrue(waitFor(() -> im.chatPanel.window.getText().contains("( b ):echo ( a ):hello")));

		im.communityPanel.textField.setText("other");
		press(im.communityPanel, "Create");
		assertEquals("other", im.community.getName());
		im.send("secret");
		Thread.sleep(4000);
		// b prints every line it shows as "SHOWN ...", so if its output lacks "secret" after 4
		// seconds, the line never showed there.
		assertFalse(output("b").contains("secret"));

		// Row 0 of the community list is expected to be ValrilorCommunity, as the next assertion
		// checks.
		im.communityPanel.list.select(0);
		press(im.communityPanel, "Join");
		assertEquals("ValrilorCommunity", im.community.getName());
		im.send("again");
		assertTrue(waitFor(() -> im.chatPanel.window.getText().contains("( b ):echo ( a ):again")));

		press(im.communityPanel, "Leave");
		assertNull(im.community);
	}
}
