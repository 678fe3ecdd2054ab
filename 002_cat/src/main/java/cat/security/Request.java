/*
 * Pairs a RequestID with the Destination that made the request.
 */
package cat.security;

public class Request {
	private RequestID id;
	private Destination requester;   
}
