package transport.protocol;

/**
 * Stand-in for the iSIM library's DiscoveryMessage: a multicast that carries its sender.
 */
public class DiscoveryMessage extends MulticastMessage {

	public DiscoveryMessage(Object fromObject, int from) {
		super("15", from, 1);
		setContent(fromObject);
	}

	public Object getFromObject() { return getContent(); }
}
