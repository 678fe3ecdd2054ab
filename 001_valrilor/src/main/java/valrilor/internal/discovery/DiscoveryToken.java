package valrilor.internal.discovery;

import java.io.Serializable;

import valrilor.internal.network.BroadcastMessage;
import valrilor.internal.protocol.Protocols;
import valrilor.peer.Peer;

/**
 * <p>Title: DiscoveryToken</p>
 * <p>Description: A broadcast VALRILOR discovery token carrying the local peer.</p>
 */


public class DiscoveryToken
	extends BroadcastMessage
		implements Serializable {

	/**
	 * This is the broadcast counterpart of DiscoveryReply, with the same token type and protocol
	 * and the local peer as body.
	 */
	public DiscoveryToken() {
		super(Protocols.DISCOVERY_TOKEN_MESSAGE, Protocols.DISCOVERY_PROTOCOL, Peer.getLocalPeer());
	}

	public Peer getPeer() {
		return (Peer)getBody();
	}

}
