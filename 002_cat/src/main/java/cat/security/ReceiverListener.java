/*
 * Callbacks for an incoming Request or Data, each tagged with the sender's UserID.
 */
package cat.security;

import cat.transport.Data;

public interface ReceiverListener {
	public void incomingRequest(UserID originator,Request request);
	public void incomingData(UserID senderID, Data data);
}
