package valrilor.network;

import java.io.Serializable;

import valrilor.internal.util.Name;

/**
 * Class representation of MessageType in VALRILOR.
 * A MessageType represents the "command" word of a Message.
 */
public class MessageType extends Name implements Serializable {
	/**
	 * The command word is kept as a Name built from this string.
	 */
	public MessageType(String s) { super(s); }
}
