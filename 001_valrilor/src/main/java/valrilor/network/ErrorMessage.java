package valrilor.network;

import valrilor.internal.protocol.Protocols;
import valrilor.protocol.ProtocolType;

/**
 * Error message for a source protocol; its body is always null.
 */
public class ErrorMessage extends ValrilorMessage{
	/**
	 * Package-private, so only classes in valrilor.network can create one.
	 */
	ErrorMessage(ProtocolType source){
		super(Protocols.ERROR_MESSAGE, source,null);
	}
}
