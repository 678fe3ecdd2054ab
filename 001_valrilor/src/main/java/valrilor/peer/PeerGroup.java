package valrilor.peer;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import valrilor.network.ValrilorMessage;

/**
 * A PeerGroup is an explicitly named set/network of peers.
 * When a message is sent to the group, it gets sent to
 * each peer in it.
 *
 */
public class PeerGroup extends HashSet {
    /**
     * Construct an empty group that can be populated later.
     */
    public PeerGroup(){
       	super();
    }
	
    /**
     * Construct a group from a collection of peers.
     */
    public PeerGroup(Collection ppl) {
		super();
		// Peers with the same URI collapse to one; the first one added stays.
		this.addAll(ppl);
	}
    /**
     * send a message to each peer.
     */
	public void send(ValrilorMessage message) throws IOException {
		// Sends one at a time, and an IOException stops the peers not yet reached.
		for ( Iterator e=this.iterator(); e.hasNext(); ) {
	    	Peer p = (Peer)e.next();
	    	p.send(message);
		}
	}
	public Vector getPeers(){
		// Returns a new Vector each call, in the HashSet's iteration order, which is unspecified.
		Vector peers = new Vector();
		try{
			for ( Iterator e=this.iterator(); e.hasNext(); ) {
		    	Peer p = (Peer)e.next();
		    	peers.addElement(p);
			}
	    return peers;
		}
		catch (Exception e){System.out.println("The PEERGROUP:  "+e);}
		return peers;
	}	
}
