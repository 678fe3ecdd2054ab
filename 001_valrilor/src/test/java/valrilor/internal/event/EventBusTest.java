/*
 * Checks the EventBus singleton's dispatch: each event goes only to listeners subscribed to its
 * type, and a listener may remove itself while it is being called.
 */
package valrilor.internal.event;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import valrilor.discovery.Encounter;
import valrilor.discovery.EncounterEvent;
import valrilor.event.EventType;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.event.ValrilorEventListener;
import valrilor.peer.Peer;

public class EventBusTest {

	static class Listener implements ValrilorEventListener {
		Vector events = new Vector();
		public void handleValrilorEvent(ValrilorEvent e) { events.add(e); }
	}

	@Test
	public void deliversEachEventToTheListenersOfItsTypeOnly() throws Exception {
		EventBus bus = EventBus.getInstance();
		Listener encounters = new Listener(), contexts = new Listener(), sameName = new Listener();
		bus.addValrilorEventListener(encounters, EventTypes.ENCOUNTER_EVENT);
		bus.addValrilorEventListener(contexts, EventTypes.CONTEXT_CHANGE_EVENT);
		// A separate EventType built from the same string still receives encounter events, so
		// listeners are matched by the type's value, not by the object.
		bus.addValrilorEventListener(sameName, new EventType(EventTypes.ENCOUNTER_EVENT.toString()));

		bus.fireValrilorEvent(new EncounterEvent(this, new Encounter(new Peer("valrilor:x", "localhost", 1, 2))));
		assertEquals(1, encounters.events.size());
		assertEquals(1, sameName.events.size());
		assertEquals(0, contexts.events.size());

		// Removing one listener leaves the other listener's subscription to the equal type in
		// place.
		bus.removeValrilorEventListener(encounters, EventTypes.ENCOUNTER_EVENT);
		bus.fireValrilorEvent(new EncounterEvent(this, new Encounter(new Peer("valrilor:x", "localhost", 1, 2))));
		assertEquals(1, encounters.events.size());
		assertEquals(2, sameName.events.size());
	}

	@Test
	public void aListenerMayUnsubscribeWhileHandlingAnEvent() throws Exception {
		final EventBus bus = EventBus.getInstance();
		final EventType type = new EventType("LEAVING");
		Listener leaving = new Listener() {
			public void handleValrilorEvent(ValrilorEvent e) {
				super.handleValrilorEvent(e);
				// Removing itself inside the callback must neither stop delivery nor skip the
				// listener registered after it.
				bus.removeValrilorEventListener(this, type);
			}
		};
		Listener next = new Listener();
		bus.addValrilorEventListener(leaving, type);
		bus.addValrilorEventListener(next, type);
		bus.fireValrilorEvent(new ValrilorEvent() {
			public EventType getType() { return type; }
		});
		// Each listener got the event exactly once.
		assertEquals(1, leaving.events.size());
		assertEquals(1, next.events.size());
	}
}
