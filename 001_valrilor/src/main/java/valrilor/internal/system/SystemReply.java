package valrilor.internal.system;

import java.io.Serializable;

import valrilor.internal.protocol.Protocols;

/** System reply of the Valrilor Protocol SYSTEM_REPLY_MESSAGE type.

    @see valrilor.internal.system.System
    @see valrilor.internal.protocol.Protocols
*/

public class SystemReply extends valrilor.network.ValrilorMessage {

    /** Constructs a system reply.
        
        @param value the replies value from the system
    */
    
	public SystemReply(Serializable value) {

		// Shares SYSTEM_PROTOCOL with SystemMessage and SystemRequest; only the message type
		// constant differs.
		super(Protocols.SYSTEM_REPLY_MESSAGE, Protocols.SYSTEM_PROTOCOL, value);

	}

    /** Gets the value replied from the system.
        
        @return the replies value from the system
    */
    
	public Serializable getValue() {

		// The value is kept as the message body, so getBody and getValue return the same object.
		return getBody();

	}

    /** Gets a string description.
     
        @return the string description
     */
     
	public String toString() {

		return "SystemReply: value=" + getBody();

	}

}
