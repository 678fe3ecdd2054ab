/*
 * Checks that FriendFinder counts repeated encounters with one peer. It also checks that the count
 * survives a ProfileManager destroy and init followed by a new FriendFinder's init.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import valrilor.TestPeer;
import valrilor.internal.discovery.ContextManager;
import valrilor.internal.peerlet.PeerletContainer;
import valrilor.internal.profile.ProfileManager;
import valrilor.peer.Peer;

public class FriendFinderTest {

	@Test
	public void countsGrowWithEachEncounterAndComeBackAfterARestart() throws Exception {
		// no discovery rounds, which hold events back
		TestPeer.start("a", 8530, "discovery.initial_delay=600000");
		FriendFinder ff = new FriendFinder();
		PeerletContainer.getInstance().registerPeerlet(ff);
		Peer x = new Peer("valrilor:x", "localhost", 1, 2);
		ContextManager.getInstance().recordEncounter(x);
		ContextManager.getInstance().recordEncounter(x);
		ContextManager.getInstance().recordEncounter(x);
		// Three encounters with x make the last row read "valrilor:x   (3)".
		assertEquals("valrilor:x   (3)", ff.gui.list.getItem(ff.gui.list.getItemCount() - 1));

		// what a shutdown and a start do with the profiles
		ProfileManager.getInstance().destroy();
		ProfileManager.getInstance().init();
		FriendFinder restarted = new FriendFinder();
		restarted.init();
		// A new instance shows the same count, so the count was not held only in ff.
		assertEquals("valrilor:x   (3)", restarted.gui.list.getItem(restarted.gui.list.getItemCount() - 1));
	}
}
