package valrilor.internal.discovery;

import valrilor.internal.network.BroadcastMessage;
import valrilor.internal.protocol.Protocols;
import valrilor.peer.Peer;

/**
 * <p>Title: DiscoveryRequest</p>
 * <p>Description: A VALRILOR DiscoveryRequest message. This is broadcasted by
 * sources that wish to discover other mobile devices in their proximity.</p>
 */


public class DiscoveryRequest
	extends BroadcastMessage {

	/**
	 * It has the same type, protocol and body as DiscoveryMessage, and getPeer returns the local
	 * peer that built it.
	 */
	public DiscoveryRequest() {
		super(Protocols.DISCOVERY_REQUEST_MESSAGE, Protocols.DISCOVERY_PROTOCOL, Peer.getLocalPeer());
	}

	public Peer getPeer() {
		return (Peer)getBody();
	}

}
