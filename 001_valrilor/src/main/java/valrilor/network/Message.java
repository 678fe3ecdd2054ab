/*
 * Pairs a header carrying protocol, message type, source and destination with a serializable body.
 * The three-argument constructor fills only protocol and type, so source and destination stay as a
 * new MessageHeader leaves them.
 */
package valrilor.network;

import java.io.Serializable;

import valrilor.internal.network.MessageHeader;
import valrilor.peer.Peer;
import valrilor.protocol.ProtocolType;

/**
 * Class representation of a Message in VALRILOR.
 * A Message consists of a Message Header and a Message Body.
 */
public class Message  implements Serializable{
	/**
	 * Each instance creates its own header, so even the no-argument constructor leaves a non-null
	 * header for the getters to read.
	 */
	protected MessageHeader  header = new MessageHeader();
	protected Serializable   body;
	/**
	 * Leaves body null, and protocol and type unset.
	 */
	public Message() { }
	public Message(MessageType mt, ProtocolType pt, Serializable data ) {
		super();
		body    = data;
		header.protocol= pt;
		header.type = mt;
	}
	public final ProtocolType  getProtocolType() { return this.header.protocol; }
	public final MessageType    getMessageType() { return this.header.type; }
	public final Peer                  getSource() { return this.header.source; }
	public final Peer             getDestination() { return this.header.destination; }
	public  String toString()      { return "Message:\n"+header+"\n"+"    Body:\n"+"   " +body; }
	public final Serializable getBody() { return this.body; }
}
