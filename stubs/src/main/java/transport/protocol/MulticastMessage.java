package transport.protocol;

/**
 * Stand-in for the iSIM library's MulticastMessage: the simulator hands it to every agent it
 * knows except the sender.
 */
public class MulticastMessage extends Message {

	private String type;
	private Object content;

	public MulticastMessage(String type, int from, int hops) {
		super(0, from);
		this.type = type;
	}

	public String getMessage() { return type; }

	public Object getContent() { return content; }

	public void setContent(Object content) { this.content = content; }
}
