/*
 * Has the same header-plus-body shape as Message, but the header is public and there is no
 * no-argument constructor. The getters read header fields directly, so code that edits header
 * changes what they return.
 */
package valrilor.network;

import java.io.Serializable;

import valrilor.internal.network.MessageHeader;
import valrilor.peer.Peer;
import valrilor.protocol.ProtocolType;

public class ValrilorMessage implements Serializable{
	public MessageHeader  header = new MessageHeader();
	protected Serializable   body;
	public ValrilorMessage(MessageType mt, ProtocolType pt, Serializable data ) {
		super();
		body    = data;
		header.protocol= pt;
		header.type = mt;
	}
	public final ProtocolType  getProtocolType() { return header.protocol; }
	public final MessageType    getMessageType() { return header.type; }
	public final Peer                  getSource() { return header.source; }
	public final Peer             getDestination() { return header.destination; }
	/**
	 * May return null, since ErrorMessage passes a null body.
	 */
	public final Serializable getBody() { return this.body; }
	
	public  String toString()      { return "Message:\n"+header+"\n"+"    Body:\n"+"   " +body; }
}
