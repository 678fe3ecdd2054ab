package valrilor.internal.system;

import java.io.Serializable;

import valrilor.internal.protocol.Protocols;

/** System request of the Valrilor Protocol SYSTEM_REQUEST_MESSAGE type.

    @see valrilor.internal.system.System
    @see valrilor.internal.protocol.Protocols
*/

public class SystemRequest extends valrilor.network.ValrilorMessage implements Serializable {

    /** Constructs a system request.
        
        @param request the request
    */
    
	public SystemRequest(String request) {

		// The request string becomes the message body under the SYSTEM_REQUEST_MESSAGE type.
		super(Protocols.SYSTEM_REQUEST_MESSAGE, Protocols.SYSTEM_PROTOCOL, request);

	}

    /** Gets the system request.
        
        @return the request
    */
    
	public String getRequest() {

		// The cast holds for requests built by this constructor, which only accepts a String.
		return (String) getBody();

	}

    /** Gets a string description of the system request.
     
        @return the string description
     */
     
	public String toString() {

		return "SystemRequest: request=" + getBody();

	}

}
