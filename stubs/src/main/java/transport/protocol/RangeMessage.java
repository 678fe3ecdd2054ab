package transport.protocol;

/**
 * Stand-in for the iSIM library's RangeMessage: sent to the simulator, which delivers the
 * wrapped message to the target port.
 */
public class RangeMessage extends Message {

	private int target;
	private Message message;

	public RangeMessage(int to, int from, int target, Message m) {
		super(to, from);
		this.target = target;
		this.message = m;
	}

	public int getTarget() { return target; }

	public Message getMessage() { return message; }
}
