package valrilor.internal.event;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ListIterator;

import valrilor.debug.Debug;
import valrilor.event.EventType;
import valrilor.event.ValrilorEvent;
import valrilor.event.ValrilorEventListener;
import valrilor.internal.system.SystemComponentI;

/**
 * <p>Title: EventBus and ValrilorEvent</p>
 * <p>Description: Singleton which implements Valrilor's event delivery mechanism.
 * Events can be posted on the eventbus. The eventbus then delivers each
 * event to all subscribers of that particular event type.</p>
 */


public class EventBus
	implements SystemComponentI {

	private final static EventBus instance = new EventBus();

	private EventBus() { }

	public static EventBus getInstance() { return instance; }

	/**
	 * Maps the toString() of an event type to the list of its listeners. Types whose strings are
	 * equal share one list.
	 */
	Hashtable table = new Hashtable();

	public void finalize()  { }

	public void init() {
		Debug.trace(this, "Starting up ...");
	}

	public String getName() {
		return "Eventbus";
	}

	/**
	 * Adding the same listener twice makes it receive each event twice.
	 */
	public synchronized void addValrilorEventListener( ValrilorEventListener peer,
												    EventType event) {
		Debug.trace(this, "Subscribing to event type peer:"+peer+" type:"+event.toString());

		ArrayList peerList = (ArrayList)table.get(event.toString());

		if(peerList==null)
		{
			peerList = new ArrayList();
			peerList.add( peer );
			table.put(event.toString(), peerList);
		} else	peerList.add( peer );
   }


	/**
	* removeValrilorEventListener()
	* Removes the listener (passed as the first argument) from the event type
	* (passed as the second argument).
	*/

   public synchronized void removeValrilorEventListener( ValrilorEventListener peer,
												      EventType event) {

		Debug.trace(this, "Unsubscribing from event type peer:"+peer+" type:"+event.toString());

		ArrayList peerList = (ArrayList)table.get(event.toString());

		if(peerList!=null)
        {
			// Removes one occurrence only. A list that becomes empty stays in the table.
			peerList.remove(peer);
        }
   }

	/**
	* fireValrilorEvent()
	* Forwards the event to every listener subscribed to its type.
	*/

	public synchronized void fireValrilorEvent( ValrilorEvent event) {

		Debug.trace(this, "Firing event: event type = "+event.getType().toString());

		// Listeners run on the caller's thread, one after another in subscription order, while the
		// bus lock is held, over a copy of the list, so a listener may subscribe or unsubscribe. An
		// exception from a listener skips the later listeners and reaches the caller.
		ArrayList peerList = (ArrayList)table.get(event.getType().toString());
		ListIterator peerListIterator;

		if(peerList!= null)
		{
			peerListIterator = new ArrayList(peerList).listIterator();
			ValrilorEventListener peer;

			while(peerListIterator.hasNext())
			{
				peer = (ValrilorEventListener)peerListIterator.next();

				Debug.trace(this, "Fowarding event: event type "+event.toString()+" to "+peer);
				peer.handleValrilorEvent( event);
			}
		} else
        {
			Debug.trace(this, "subscriber list is empty");
        }
   }


	/**
	* Method to shutdown.
	*/
    public synchronized void destroy()
    {
		Debug.message(this, "closing down...");
    }
}
