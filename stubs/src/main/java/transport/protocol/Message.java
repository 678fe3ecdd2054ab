package transport.protocol;

import java.io.Serializable;

/**
 * Stand-in for the iSIM library's message base: a message from one agent port to another.
 * Messages travel one per TCP connection on loopback by Java serialization. A plain Message
 * sent to the simulator only announces the sender's port.
 */
public class Message implements Serializable {

	private int to, from;
	private Object sender;

	public Message(int to, int from) {
		this.to = to;
		this.from = from;
	}

	public int getTo() { return to; }

	public void setTo(int to) { this.to = to; }

	public int getFrom() { return from; }

	/** The agent that sent the message, or null for the simulator's own data. */
	public Object getSender() { return sender; }

	public void setSender(Object sender) { this.sender = sender; }
}
