package transport.protocol;

/**
 * Stand-in for the iSIM library's EncounterMessage: a multicast that carries its sender.
 */
public class EncounterMessage extends MulticastMessage {

	public EncounterMessage(Object fromObject, int from) {
		super("16", from, 1);
		setContent(fromObject);
	}

	public Object getFromObject() { return getContent(); }
}
