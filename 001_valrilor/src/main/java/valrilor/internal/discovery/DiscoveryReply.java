package valrilor.internal.discovery;

import java.io.Serializable;

import valrilor.internal.protocol.Protocols;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;

/**
 * <p>Title: DiscoveryReply</p>
 * <p>Description: A VALRILOR discovery reply message carrying the local peer.</p>
 */


public class DiscoveryReply
	extends ValrilorMessage
		implements Serializable {

	/**
	 * This is a plain ValrilorMessage with the token type, so this constructor sets no broadcast
	 * destination.
	 */
	public DiscoveryReply() {
		super( Protocols.DISCOVERY_TOKEN_MESSAGE, Protocols.DISCOVERY_PROTOCOL, Peer.getLocalPeer());
	}

	public Peer getPeer() {
		return (Peer)getBody();
	}

}
