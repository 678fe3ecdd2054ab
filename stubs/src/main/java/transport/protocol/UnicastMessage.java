package transport.protocol;

/**
 * Stand-in for the iSIM library's UnicastMessage: a typed message with a content object.
 */
public class UnicastMessage extends Message {

	private String type;
	private Object content;

	public UnicastMessage(String type, int to, int from) {
		super(to, from);
		this.type = type;
	}

	public UnicastMessage(String type, int to, int from, int hops) {
		this(type, to, from);
	}

	/** The message type, such as "14", "19" or "valrilor". */
	public String getMessage() { return type; }

	public Object getContent() { return content; }

	public void setContent(Object content) { this.content = content; }
}
