/*
 * Keeps one shared record of the peers currently in range and a bounded history of encounters, and
 * announces changes on the event bus. recordEncounter adds each reported peer to the encounter
 * history and to the horizon list, and replaces an equal entry in place. update clears the
 * horizon, broadcasts a discovery request through the peerlet and turns event firing off. A daemon
 * Timer later runs UpdateTask, which calls fireContextChangeEventNow to turn firing back on, fire
 * one context change and replay the encounter events queued in the meantime. The synchronized
 * methods share the flag, the context and the queue.
 */
package valrilor.internal.discovery;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import galdeza.DiscoveryPeerlet;

import valrilor.debug.Debug;
import valrilor.discovery.ContextChangeEvent;
import valrilor.discovery.Encounter;
import valrilor.discovery.EncounterEvent;
import valrilor.event.ValrilorEvent;
import valrilor.internal.event.EventBus;
import valrilor.internal.system.SystemComponentI;
import valrilor.peer.Peer;

/**
 * <p>Title: ContextManager</p>
 * <p>Description: Singleton that keeps track of the peers currently in range
 * and of recent encounters, and fires the matching discovery events.</p>
 */


public class ContextManager
	implements SystemComponentI {

	private final static ContextManager instance = new ContextManager();

	private ContextManager() { }

	public static ContextManager getInstance() { return instance; }

	public void finalize()  { }

	public void destroy() 	{ }

	public String getName()	{ return "ContextManager"; }

	private PropertyChangeSupport	changes	=  new PropertyChangeSupport(this);

	public  void addPropertyChangeListener(PropertyChangeListener listener) {
	    changes.addPropertyChangeListener(listener);
	}

	public  void removePropertyChangeListener(PropertyChangeListener listener) {
	    changes.removePropertyChangeListener(listener);
	}

	/**
	 * Passes 5 as the encounter capacity of the InternalContext; the horizon list has no bound and
	 * is emptied only through clear().
	 */
	InternalContext		context = new InternalContext(5);
	DiscoveryPeerlet	peerlet;
	/**
	 * While false, encounter events are queued in eventList instead of fired, and context change
	 * events are not sent at all; update sets it false and fireContextChangeEventNow sets it true.
	 */
	boolean				fireEvents = true;
	ArrayList			eventList = new ArrayList();


	public void init() {

	}

		/* discovery methods
		   ------------------------------------------------------------ */

	public synchronized void recordEncounter(Peer peer) {
		Encounter encounter = new Encounter(peer);
		Debug.trace(this, "recording observed token " + encounter.toString());

		context.encounters.add(encounter);

		if (fireEvents) {
	    	EventBus.getInstance().fireValrilorEvent(
    		    new EncounterEvent( this, encounter ) );

		} else {
			eventList.add( new EncounterEvent( this, encounter ) );
		}

		// Peer equality decides the case: an equal peer already in the horizon is overwritten at
		// its index, so the newest Peer object is kept and the list order and size stay the same.
		if( !context.horizon.contains(peer) ) {
			context.horizon.add(peer);
			Debug.trace(this, "adding token " + peer.toString());
		} else {
			int index = context.horizon.indexOf(peer);
			Debug.trace(this, "replacing token " + context.horizon.get(index) + "\n with " + peer.toString());
			context.horizon.set(index, peer);
		}

		// Context change events are not queued, so during a discovery window only the single event
		// fired when the window ends reports the context.
		if (fireEvents)
	    	EventBus.getInstance().fireValrilorEvent(
    		    new ContextChangeEvent( this, context ) );

	}

	public InternalContext getContext() {
		return context;
	}

	public boolean isVisible(Peer peer) {
		return context.containsPeer(peer);
	}

	/* discovery update methods
	   ------------------------------------------------------------ */

	public synchronized void setPeerlet(DiscoveryPeerlet peerlet) {
		this.peerlet = peerlet;
		// Every peerlet set here gets the fixed values 10000 and 3000; setUpdateRate can change
		// them later.
		this.peerlet.setUpdateRate(10000L, 3000L);
	}


	public synchronized void update(long discoveryTime) {

		Debug.trace(this, "Updating context ... ");

		try {
			if (peerlet != null) {
				// Clearing first means the horizon at the end of the window holds only peers
				// reported during it; the encounter history is kept.
				context.clear();

				// Firing is switched off before the broadcast, so replies recorded straight away
				// are queued instead of fired.
				fireEvents = false;
				peerlet.broadcastDiscoveryRequest();
				Debug.trace(this, "Setting fireEvents to false ... ");

				// Now schedule a Timer to set fireEvents to true after
				// discoveryTime milliseconds .

				Timer timer = new Timer(true);
				// Each call creates a new daemon Timer; with discoveryTime 3000 the task runs
				// about 3 seconds later on that timer's thread.
				timer.schedule( new UpdateTask(this), discoveryTime);
			}

		} catch(Exception e) {
			// okay something went wrong. just fireEvents ...
			fireEvents = true;
			Debug.trace(this, "Setting fireEvents to true ... ");
		}
	}


	public synchronized void setUpdateRate(long defaultUpdateRate, long defaultTimeout) {
		// Requires setPeerlet to have been called first, because peerlet is used here without a
		// null check.
		peerlet.setUpdateRate(defaultUpdateRate, defaultTimeout);
	}


    synchronized void fireContextChangeEventNow() {
        fireEvents = true;
				Debug.trace(this, "Setting fireEvents to true ... ");

      	EventBus.getInstance().fireValrilorEvent(
  		    new ContextChangeEvent( this, context ) );

				// Queued encounter events are fired in arrival order after the context change, and
				// each one is removed as it goes out, so a later call does not send it again.
				for (Iterator i = eventList.iterator(); i.hasNext();) {
					ValrilorEvent event = (ValrilorEvent)i.next();
 	      	EventBus.getInstance().fireValrilorEvent(event);
					i.remove();
				}
    }


	public void clear() {
		context.clear();
	}
}
