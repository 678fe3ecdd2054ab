package valrilor.discovery;

import java.util.Collection;

import valrilor.peer.Peer;
import valrilor.peer.PeerGroup;

/** Represents a description of the space around the local Valrilor instance */
public interface ValrilorContext {
    
    
    /** Gets the peers discovered in this context
      * @return the peers discovered in this context
      */
	PeerGroup getPeers();
    
    
    /** Determines if a peer is present in this context
      * @param peer peer to check presence of
      * @return true if the peer is present
      *         false otherwise
      */
    boolean containsPeer(Peer peer);
    
    /** Gets the encounters in this context
      * @return the encounters in this context
      */
    Collection getEncounters();
}
