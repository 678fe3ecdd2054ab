package cat.sig;

import cat.sensor.core.SensorListener;
import cat.sensor.event.SensorDataEvent;
import cat.sensor.event.SensorEvent;
import cat.sensor.util.SensorOntology;
import cat.sig.event.SigRequestEvent;
import cat.sig.event.SigResponseEvent;

import java.util.Vector;

/**
 * Queues sensor events and handles them on its own thread, started in the constructor.
 */
public class SensorMonitor implements SensorListener {

	private SigManager parent;
	private Vector eventQueue; // queue of incoming sensor events
	
	public SensorMonitor(SigManager parent) {
	    eventQueue = new Vector();
		this.parent = parent;
		new Thread(this).start();
	}
	
	public void run() {
		while(true) {	
			try {
                // Waits until an event is queued, then handles the queue without pause.
                synchronized(eventQueue) {
                    if (eventQueue.isEmpty())
                        eventQueue.wait();
                }
            } catch (Exception e) {
            }
			if (!eventQueue.isEmpty()) {
				Object o = eventQueue.remove(0);
				
				SensorEvent sensorEvent = (SensorEvent) o;
				
				if(sensorEvent instanceof SensorDataEvent){
//					Sig requests and responses arrive as WIFI data
					if(((SensorDataEvent)o).getType()==SensorOntology.WIFI){
						Object agent_value = ((SensorDataEvent)o).getValue().getValue();
						if(agent_value instanceof SigRequestEvent)
							parent.notifySigListeners((SigRequestEvent)agent_value);	
						else if(agent_value instanceof SigResponseEvent)
							if(((SigResponseEvent)agent_value).getResponse()) //if it's a response, and the answer is true
									parent.notifySigListeners((SigResponseEvent)agent_value);
					}
					else
						parent.send(sensorEvent);
					}
				}
			}
		}

	/**
	 * Called by sensors on their own threads. Events are only queued here.
	 */
	public void update(Object sensorData) {
//		synchronized ensures that only one thread can be adding messages to eventQueue at a time.
		synchronized(eventQueue) {
			eventQueue.add(sensorData);
			eventQueue.notify();
		}
	}
}
