/*
 * A reply tied to the Request it answers, with a transport Data payload.
 */
package cat.security;

import cat.transport.Data;

public class Response {
	private Request request;
	private Data data;
	
	public Response(Request request){
		this.request = request;
	}
}
