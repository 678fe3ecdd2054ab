/*
 * Builds a message addressed to the shared broadcast peer instead of to a single destination.
 */
package valrilor.internal.network;

import java.io.Serializable;

import valrilor.debug.Debug;
import valrilor.network.MessageType;
import valrilor.network.ValrilorMessage;
import valrilor.protocol.ProtocolType;
import valrilor.util.ValrilorInvalidURIException;

/**
 * <p>Title: BroadcastMessage</p>
 * <p>Description: A VALRILOR broadcast message.</p>
 * @component network
 */

public class BroadcastMessage
	extends ValrilorMessage
		implements Serializable {

	public BroadcastMessage( MessageType   type,
							 ProtocolType  protocol,
							 Serializable  body) {

		super(type, protocol, body);

		try {
			// If the broadcast address cannot be built, the error is logged and the destination
			// stays null; the message is still created.
			header.destination = new BroadcastAddress();
		} catch(ValrilorInvalidURIException e) {
			Debug.error( this, "Constructor", e );
			header.destination = null;
		}
	}

}
