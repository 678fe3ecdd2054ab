/*
 * Turns sound-level readings into a Boolean that is true while the level is low. update queues
 * events, and a thread started by the constructor takes one every 500 ms, forwarding status events
 * and answering SOUNDLEVEL data events; data of any other type produces no output. The thread is
 * not set as a daemon, so unless it was created from a daemon thread it keeps the JVM running.
 */
package cat.sensor.soft;

import cat.sensor.core.Sensor;
import cat.sensor.core.SensorListener;
import cat.sensor.event.SensorDataEvent;
import cat.sensor.event.SensorEvent;
import cat.sensor.event.SensorStatusEvent;
import cat.sensor.util.SensorOntology;
import cat.sensor.util.Value;

import java.util.Vector;

public class CallableSensor extends Sensor implements SensorListener {
    private Vector eventsQueue = new Vector();

    public CallableSensor(String ID) {
        super(ID);
        Thread t = new Thread(this);
        t.start();
    }

    public void run() {
        boolean on = true;
        while (on) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }
            if (!eventsQueue.isEmpty()) {
                SensorEvent e = (SensorEvent)eventsQueue.remove(0);
                if (e instanceof SensorStatusEvent) {
                    this.notifySensorListeners(e);
                } else if (e instanceof SensorDataEvent) {
                    SensorDataEvent ev = (SensorDataEvent)e;
                    Value v = ev.getValue();
                    // The type comes from the three-argument SensorDataEvent constructor; the
                    // two-argument one leaves it at 0.
                    int sensorType = ev.getType();
                    Value value = null;
                    if (sensorType == SensorOntology.SOUNDLEVEL) {
                        // Only a level strictly below 46 counts as callable, so 45.9 yields true
                        // and 46.0 yields false; the value must be a Double.
                        if ((Double)v.getValue() < 46)
                            value = new Value(new Boolean(true));
                        else
                            value = new Value(new Boolean(false));
                        SensorDataEvent event = new SensorDataEvent(getID(),getSensorType(),value);
                        this.notifySensorListeners(event);
                    }
                }
            }
        }
    }

    public void update(Object o) {
        synchronized (eventsQueue) {
            eventsQueue.add(o);
        }
    }
}
