/*
 * Checks the key rules of a PersistentDatabase instance: duplicate, unknown, empty and null URIs
 * each throw, and adding an encounter for an unknown peer adds that peer.
 */
package valrilor.internal.peer;

import static org.junit.Assert.*;

import org.junit.Test;

import valrilor.discovery.Encounter;
import valrilor.peer.Peer;
import valrilor.peer.ValrilorDuplicateKeyException;
import valrilor.peer.ValrilorInvalidKeyException;
import valrilor.util.ValrilorInvalidURIException;

public class PersistentDatabaseTest {

	/**
	 * JUnit creates a new test object for each test, so each test starts with its own database.
	 */
	PersistentDatabase db = new PersistentDatabase();

	static Peer peer(String uri) throws Exception {
		return new Peer(uri, "localhost", 1, 2);
	}

	@Test
	public void refusesDuplicateInvalidAndUnknownKeys() throws Exception {
		db.addPeer(peer("valrilor:x"));
		try { db.addPeer(peer("valrilor:x")); fail(); } catch (ValrilorDuplicateKeyException e) {}
		try { db.getPeer("valrilor:y"); fail(); } catch (ValrilorInvalidKeyException e) {}
		try { db.removePeer("valrilor:y"); fail(); } catch (ValrilorInvalidKeyException e) {}
		// An empty URI throws the invalid key exception, while null throws the invalid URI one.
		try { db.contains(""); fail(); } catch (ValrilorInvalidKeyException e) {}
		try { db.contains(null); fail(); } catch (ValrilorInvalidURIException e) {}
		assertEquals("valrilor:x", db.removePeer("valrilor:x").getURI());
		assertFalse(db.contains("valrilor:x"));
	}

	@Test
	public void anEncounterWithAnUnknownPeerAddsThePeer() throws Exception {
		db.addEncounter(new Encounter(peer("valrilor:z")));
		// The second encounter goes to the peer added by the first, giving a count of 2.
		db.addEncounter(new Encounter(peer("valrilor:z")));
		assertTrue(db.contains("valrilor:z"));
		assertEquals(2, db.getNumberOfEncountersWithPeer("valrilor:z"));
	}
}
