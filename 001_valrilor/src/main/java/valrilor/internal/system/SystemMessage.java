package valrilor.internal.system;

import java.io.Serializable;

import valrilor.internal.protocol.Protocols;

/** System message of the Valrilor Protocol SYSTEM_MESSAGE type.

    @see valrilor.internal.system.System
    @see valrilor.internal.protocol.Protocols
*/

public class SystemMessage extends valrilor.network.ValrilorMessage {

    /** Constructs a system message.
        
        @param body the message body
    */

	public SystemMessage(Serializable body) {

		// Sends the body with the SYSTEM_MESSAGE type under SYSTEM_PROTOCOL. The body is limited
		// to Serializable values.
		super(Protocols.SYSTEM_MESSAGE, Protocols.SYSTEM_PROTOCOL, body);

	}

    /** Gets a string description of the system message.
        
        @return a string description
    */
    
	public String toString() {

		return "SystemMessage: body=" + getBody();

	}

}
