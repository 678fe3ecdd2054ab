/*
 * Starts one peer in this JVM and exercises the ValrilorServices calls that peerlets use: the peer
 * database, encounters recorded through ContextManager, profiles, the peerlet container and the
 * event bus. The peer is started once for all tests, so encounters and the profile file are shared
 * between them.
 */
package valrilor;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import valrilor.discovery.EncounterEvent;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.internal.discovery.ContextManager;
import valrilor.internal.peerlet.PeerletContainer;
import valrilor.internal.profile.ProfileManager;
import valrilor.peer.Peer;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.profile.Profile;
import valrilor.protocol.ProtocolType;
import valrilor.system.Valrilor;
import valrilor.system.ValrilorServices;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

/** The platform API that peerlets use, on a started peer. */
public class ServicesTest {

	static ValrilorServices services;

	@BeforeClass
	public static void startPeer() throws Exception {
		// no discovery rounds, which hold events back
		TestPeer.start("a", 8520, "discovery.initial_delay=600000");
		services = Valrilor.getServices();
	}

	@Test
	public void peerDatabaseKeepsPeersAndTheirEncounters() throws Exception {
		Peer x = new Peer("valrilor:x", "localhost", 1, 2);
		services.PeerDatabase_AddPeer(x);
		assertTrue(services.PeerDatabase_Contains("valrilor:x"));
		assertEquals(x, services.PeerDatabase_GetPeer("valrilor:x"));

		ContextManager.getInstance().recordEncounter(x);
		// The pause makes the second encounter's date later than the first, which the before check
		// needs.
		Thread.sleep(10);
		ContextManager.getInstance().recordEncounter(x);
		assertEquals(2, x.getNumberOfEncounters());
		assertTrue(x.getFirstEncounter().getDate().before(x.getLastEncounter().getDate()));
		// The check is at least two because other tests in this class also record encounters on
		// the same database.
		assertTrue(services.PeerDatabase_getAllEncounters().size() >= 2);
		assertTrue(services.PeerDatabase_GetAllPeers().contains(x));
		assertTrue(x.isVisible());
		assertTrue(services.ContextManager_IsVisible(x));

		services.PeerDatabase_RemovePeer("valrilor:x");
		assertFalse(services.PeerDatabase_Contains("valrilor:x"));
	}

	@Test
	public void profilesKeepEntriesAndComeBackFromTheProfileFile() throws Exception {
		Profile notes = services.ProfileManager_CreateProfile("notes");
		notes.add("k", "text/plain", "v");
		notes.add("gone", "text/plain", "w");
		notes.remove("gone");
		assertEquals("v", notes.get("k").getData());
		assertEquals(1, notes.getAll().size());

		// Destroying and re-initialising the manager drops what it holds in memory, so the profile
		// found afterwards must come from the profile file.
		ProfileManager.getInstance().destroy();
		ProfileManager.getInstance().init();
		assertEquals("v", services.ProfileManager_GetProfile("notes").get("k").getData());

		services.ProfileManager_DeleteProfile("notes");
		assertNull(services.ProfileManager_GetProfile("notes"));
	}

	/**
	 * A minimal peerlet that records every event it is handed; the null returns are enough for
	 * registering and subscribing here.
	 */
	static class Listener extends AbstractPeerlet {
		Vector events = new Vector();
		public void init() {}
		public void destroy() {}
		public UserProfile createProfile(ProfileAttribute[] a) { return null; }
		public void handleValrilorEvent(ValrilorEvent e) { events.add(e); }
		public ProtocolType[] getSupportedProtocols() { return null; }
		public String getName() { return "listener"; }
	}

	static class Looping extends Listener {
		volatile Thread running;
		/**
		 * Never returns on its own and swallows interrupts; running records its thread so the test
		 * can watch for it to end.
		 */
		public void run() {
			running = Thread.currentThread();
			while (true) {
				try { Thread.sleep(100); } catch (InterruptedException e) {}
			}
		}
	}

	@Test
	public void anUnregisteredPeerletsThreadEnds() throws Exception {
		final Looping l = new Looping();
		PeerletContainer.getInstance().registerPeerlet(l);
		assertTrue(TestPeer.waitFor(() -> l.running != null));
		PeerletContainer.getInstance().unregisterPeerlet(l);
		assertTrue(TestPeer.waitFor(() -> !l.running.isAlive()));
	}

	@Test
	public void eventBusDeliversUntilUnsubscribed() throws Exception {
		Listener l = new Listener();
		Peer y = new Peer("valrilor:y", "localhost", 1, 2);
		services.EventBus_Subscribe(l, EventTypes.ENCOUNTER_EVENT);
		ContextManager.getInstance().recordEncounter(y);
		// The count is checked with no wait, so the event must reach the listener during
		// recordEncounter itself.
		assertEquals(1, l.events.size());
		assertTrue(l.events.get(0) instanceof EncounterEvent);

		services.EventBus_Unsubscribe(l, EventTypes.ENCOUNTER_EVENT);
		// The same encounter after unsubscribing leaves the count at 1.
		ContextManager.getInstance().recordEncounter(y);
		assertEquals(1, l.events.size());
	}
}
