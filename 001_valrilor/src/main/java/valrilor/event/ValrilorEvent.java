package valrilor.event;

/**
* Peerlet Event interface
*/
public interface ValrilorEvent {

	/**
	 * Gets this Peerlet event's type
	 * @return the event's type
	 */
	public EventType getType() ;

}
