package transport.protocol;

/**
 * Stand-in for the iSIM library's ExceptionMessage: an ErrorMessage for a message whose
 * handling failed.
 */
public class ExceptionMessage extends ErrorMessage {

	public ExceptionMessage(int to, int from, Message m) {
		super(to, from, m);
	}
}
