package transport.protocol;

/**
 * Stand-in for the iSIM library's ErrorMessage: the simulator sends a message it could not
 * deliver back to its sender inside one of these.
 */
public class ErrorMessage extends Message {

	private Message message;

	public ErrorMessage(int to, int from, Message m) {
		super(to, from);
		this.message = m;
	}

	/** The message that could not be delivered. */
	public Message getMessage() { return message; }
}
