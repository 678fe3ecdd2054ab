package valrilor.event;

import java.util.EventListener;

/**
* Common interface for Valrilor event listeners
*/
public interface ValrilorEventListener extends EventListener {

	/**
	 * Handles a Valrilor event
	 * @param event the event 
	 */
	public void handleValrilorEvent( ValrilorEvent event ) ;

}
