/*
 * Wraps an incoming ValrilorMessage as event content and reports the fixed INCOMING_MESSAGE_EVENT
 * type, so listeners can recognise it and get the message back.
 */
package valrilor.network;

import valrilor.event.EventType;
import valrilor.event.EventTypes;
import valrilor.internal.event.AbstractValrilorEvent;

/**
 * Event that carries an incoming ValrilorMessage as its content.
 */
public class IncomingMessageEvent extends AbstractValrilorEvent {
	public IncomingMessageEvent(Object source, ValrilorMessage body){
		super(source,body);
	}
	/**
	 * Casts the inherited content field back to the message type.
	 */
	public ValrilorMessage getMessage() { return (ValrilorMessage)content; }
	public EventType getType() {
		return EventTypes.INCOMING_MESSAGE_EVENT;
	}
	public String toString() { return "INCOMING_MESSAGE_EVENT: \n" +source+"\n"+content; }
}
