/*
 * Lets a ReceiverListener register for traffic under a given SigID.
 */
package cat.security;

public interface Receiver {
	public void addReceiverListener(ReceiverListener listener, SigID sigID);
}
