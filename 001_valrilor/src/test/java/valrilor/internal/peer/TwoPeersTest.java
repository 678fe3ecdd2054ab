/*
 * Runs peer a in this JVM with a People peerlet and a recorder of context-change and encounter
 * events. It then spawns peer b with ContextPeerlet and checks three things: the two peers find
 * each other, encounters survive a reload of the peer database, and the People panels list b and
 * add and remove profiles. startPeers subscribes the recorder and registers the peerlet before
 * spawning b, so no event from b's arrival is missed.
 */
package valrilor.internal.peer;

import static org.junit.Assert.*;
import static valrilor.TestPeer.*;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.PeoplePeerlet;
import valrilor.discovery.ContextChangeEvent;
import valrilor.discovery.EncounterEvent;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.event.ValrilorEventListener;
import valrilor.internal.event.EventBus;
import valrilor.internal.peerlet.PeerletContainer;
import valrilor.peer.Peer;
import valrilor.user.UserProfile;
import valrilor.user.UserProfileManager;

/** Peer a runs in this JVM with the People peerlet, peer b as ValrilorStartup with ContextPeerlet (isim=false). */
public class TwoPeersTest {

	static Process b;
	static PeoplePeerlet people = new PeoplePeerlet();
	static Vector events = new Vector();

	@BeforeClass
	public static void startPeers() throws Exception {
		start("a", 8460, "");
		ValrilorEventListener recorder = new ValrilorEventListener() {
			public void handleValrilorEvent(ValrilorEvent e) {
				events.add(e);
			}
		};
		EventBus.getInstance().addValrilorEventListener(recorder, EventTypes.CONTEXT_CHANGE_EVENT);
		EventBus.getInstance().addValrilorEventListener(recorder, EventTypes.ENCOUNTER_EVENT);
		PeerletContainer.getInstance().registerPeerlet(people);
		b = spawn("b", 8470, "", "unnamed.ValrilorStartup", new String[] { "unnamed.ContextPeerlet" });
	}

	@AfterClass
	public static void stopPeers() {
		b.destroy();
	}

	/**
	 * An encounter counts only if it is with valrilor:b, and a context change only if its context
	 * holds at least one peer; the cast in the else branch relies on events holding only these two
	 * types.
	 */
	static boolean seen(Class type) {
		for (int i = 0; i < events.size(); i++) {
			ValrilorEvent e = (ValrilorEvent) events.get(i);
			if (type.isInstance(e) && (e instanceof EncounterEvent
					? ((EncounterEvent) e).getEncounter().getPeer().getURI().equals("valrilor:b")
					: ((ContextChangeEvent) e).getContext().getPeers().getPeers().size() > 0))
				return true;
		}
		return false;
	}

	@Test
	public void peersFindEachOtherAndEncountersComeBackFromTheDatabaseFile() throws Exception {
		assertTrue(waitFor(() -> seen(ContextChangeEvent.class) && seen(EncounterEvent.class)));
		// A new Peer object sharing only the URI reports visible.
		assertTrue(new Peer("valrilor:b", "localhost", 0, 0).isVisible());
		int n = PeerDatabase.getInstance().getNumberOfEncountersWithPeer("valrilor:b");
		assertTrue(n > 0);
		// After the singleton is destroyed, a new database reads encounters back from the database
		// file; the check is at least n because more may be recorded in between.
		PeerDatabase.getInstance().destroy();
		assertTrue(new PeerDatabase().getNumberOfEncountersWithPeer("valrilor:b") >= n);
	}

	@Test
	public void contextPeerletOfTheOtherPeerPrintsMyProfiles() throws Exception {
		// b prints the profiles of peers it sees; ( a ) is the SystemPeerlet profile that TestPeer
		// writes for peer a.
		assertTrue(waitFor(() -> output("b").contains("[( a )]")));
	}

	/**
	 * Returns the first row containing part as a substring, or -1.
	 */
	static int indexOf(java.awt.List list, String part) {
		for (int i = 0; i < list.getItemCount(); i++)
			if (list.getItem(i).indexOf(part) != -1)
				return i;
		return -1;
	}

	static boolean hasProfile(String handle) {
		Vector v = UserProfileManager.getProfiles();
		for (int i = 0; i < v.size(); i++)
			if (((UserProfile) v.get(i)).getHandle().equals(handle))
				return true;
		return false;
	}

	@Test
	public void peoplePeerletListsTheOtherPeerAndAddsAndRemovesProfiles() throws Exception {
		assertTrue(waitFor(() -> people.panel.window.getText().contains("valrilor:b\n  ( b ) -> SYSTEM_PROTOCOL")));
		// The protocol list fills while the peers talk, so the test waits for PEOPLE before
		// selecting it.
		assertTrue(waitFor(() -> indexOf(people.addPanel.protocolList, "PEOPLE") != -1));

		people.addPanel.handleField.setText("friend");
		people.addPanel.protocolList.select(indexOf(people.addPanel.protocolList, "PEOPLE"));
		press(people.addPanel, "Add");
		assertTrue(hasProfile("friend"));

		assertTrue(waitFor(() -> indexOf(people.profilePanel.window, "( friend ) -> PEOPLE") != -1));
		people.profilePanel.window.select(indexOf(people.profilePanel.window, "( friend )"));
		press(people.profilePanel, "Remove Profile");
		assertFalse(hasProfile("friend"));
		// Removing friend leaves a's own profile in place.
		assertTrue(hasProfile("a"));
	}
}
