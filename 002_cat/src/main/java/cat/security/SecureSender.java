package cat.security;

import cat.transport.Data;

/**
 * Implements Sender for requests, responses and data addressed to a Destination.
 */
public class SecureSender implements Sender{

	/* (non-Javadoc)
	 * @see cat.security.Sender#sendRequest(cat.security.Request, cat.security.Destination, cat.security.ResponseListener)
	 */
	public void sendRequest(Request request, Destination destination,
			ResponseListener listener) {

	}

	/* (non-Javadoc)
	 * @see cat.security.Sender#sendResponse(cat.security.Response, cat.security.Request)
	 */
	public void sendResponse(Response response, Request request) {

	}

	/* (non-Javadoc)
	 * @see cat.security.Sender#sendData(cat.transport.Data, cat.security.Destination)
	 */
	public void sendData(Data data, Destination destination) {

	}

}
