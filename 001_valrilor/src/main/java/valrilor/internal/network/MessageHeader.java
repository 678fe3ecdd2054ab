package valrilor.internal.network;

import java.io.Serializable;
import java.util.Date;

import valrilor.network.MessageType;
import valrilor.peer.Peer;
import valrilor.protocol.ProtocolType;

/**
 * <p>Title: MessageHeader</p>
 * <p>Description: The header of VALRILOR messages (e.g. message source, destination,
 * type, protocol etc.)  This is a VALRILOR internal class.</p>
 * @component network
 */


public class MessageHeader
	implements Serializable {

	/**
	 * These fields are public. Pipe and NetworkManager overwrite source and destination just
	 * before sending.
	 */
	public  MessageType   type;
	public  ProtocolType  protocol;
	public  Peer	      source;
	public  Peer	      destination;
	public  Date		  date;

	/**
	 * Source and timestamp are filled in at construction. Type, protocol and destination stay null
	 * until they are assigned.
	 */
	public MessageHeader() {
		this.source  = Peer.getLocalPeer();
		this.date	 = new Date();
	}

	public String toString() {
		return ( "   Header:\n" +
				 "   MessageType = " + type + "\n" +
				 "   ProtocolType = " + protocol + "\n" +
				 "   Source = " + source + "\n" +
				 "   Destination = " + destination + "\n" +
				 "   Date = " + date );
	}

}
