/*
 * Outbound operations: send a Request with a reply callback, answer a Request, or push Data to a
 * Destination.
 */
package cat.security;

import cat.transport.Data;

public interface Sender {
	public void sendRequest(Request request, Destination destination, ResponseListener listener);
	public void sendResponse(Response response, Request request);
	public void sendData(Data data, Destination destination);	
}
