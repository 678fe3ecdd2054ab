package valrilor.internal.discovery;

import valrilor.internal.network.BroadcastMessage;
import valrilor.internal.protocol.Protocols;
import valrilor.peer.Peer;

/**
 * <p>Title: DiscoveryMessage</p>
 * <p>Description: A broadcast discovery message carrying the local peer.</p>
 */

public class DiscoveryMessage
	extends BroadcastMessage {

	/**
	 * The body is the local peer, so getPeer returns the peer that built the message.
	 */
	public DiscoveryMessage() {
		super(Protocols.DISCOVERY_REQUEST_MESSAGE, Protocols.DISCOVERY_PROTOCOL,
			  Peer.getLocalPeer());
	}

	public Peer getPeer() {
		return (Peer)getBody();
	}

}
