/*
 * Holds the discovery state that ContextManager fills: a list of peers in range and a ring buffer
 * of recent encounters. The read methods hand out unmodifiable views or arrays. If the buffer
 * conversion throws, the encounter getters log the error and return null.
 */
package valrilor.internal.discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import valrilor.debug.Debug;
import valrilor.discovery.Encounter;
import valrilor.discovery.ValrilorContext;
import valrilor.internal.util.RingBuffer;
import valrilor.peer.Peer;
import valrilor.peer.PeerGroup;

/**
 * <p>Title: Context</p>
 * <p>Description: Implementation of the ValrilorContext interface.</p>
 */


public class InternalContext
	implements ValrilorContext {

	public ArrayList horizon = new ArrayList();
	public RingBuffer encounters;

	public InternalContext(int maxEncounters) {
		encounters  = new RingBuffer(maxEncounters);
	}

	/**
	 * Only the horizon is emptied; recorded encounters survive a clear.
	 */
	public void clear() {
		horizon.clear();
	}


	// the context family of functions

    public PeerGroup getPeers() {
        return new PeerGroup(Collections.unmodifiableCollection(horizon));
    }

	public boolean containsPeer(Peer peer) {
		return horizon.contains(peer);
	}

	public Encounter[] getEncountersAsArray() {
		try {
			return (Encounter[])encounters.toEncounterArray();
		} catch( Exception e) {
			Debug.error(this, "getEncounters()", e);
			return null;
		}
	}


	public Collection getEncounters() {
		try {
			return Collections.unmodifiableCollection(encounters.toCollection());
		} catch( Exception e) {
			Debug.error(this, "getEncounters()", e);
			return null;
		}
	}

}
