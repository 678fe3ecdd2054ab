/*
 * Combines sound and light readings into one Boolean that is true only while both are high. update
 * queues incoming events, and a daemon thread started by the constructor takes one event every 500
 * ms. Status events are forwarded unchanged. Data events from sources named "SOUND" or "LIGHT" set
 * a flag, and every data event republishes the combined result.
 */
package cat.sensor.soft;

import cat.sensor.core.Sensor;
import cat.sensor.core.SensorListener;
import cat.sensor.event.SensorDataEvent;
import cat.sensor.event.SensorEvent;
import cat.sensor.event.SensorStatusEvent;
import cat.sensor.util.Value;

import java.util.Vector;

public class AndSensor extends Sensor implements SensorListener {
    private boolean [] state;
    private Vector eventsQueue = new Vector();

    public AndSensor(String ID) {
        super(ID);
        // Index 0 holds the sound flag and index 1 the light flag; both start false, so the output
        // stays false until each source has reported a high value.
        state = new boolean [2];
        state[0] = false;
        state[1] = false;
        Thread t = new Thread(this);
        t.setDaemon(true);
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
                    String name = (String) ev.getSource();
                    Value v = ev.getValue();
                    if (name.equals("SOUND")) {
                        // The value must be a Double; sound counts as high only when it is
                        // strictly above 40, so a reading of 40.0 clears the flag.
                        if ((Double)v.getValue() > 40)
                            state[0]=true;
                        else
                            state[0] = false;
                    } else if (name.equals("LIGHT")) {
                        if ((Double)v.getValue() > 0.5)
                            state[1]=true;
                        else
                            state[1]=false;
                    }
                    Value value = null;
                    // For example, SOUND 55 followed by LIGHT 0.3 publishes false, and a later
                    // LIGHT 0.8 publishes true; a source with any other name republishes the flags
                    // unchanged.
                    if (state[0] && state[1]) {
                        value = new Value(new Boolean(true));
                    } else {
                        value = new Value(new Boolean(false));
                    }
                    SensorDataEvent event = new SensorDataEvent(getID(),getSensorType(),value);
                    this.notifySensorListeners(event);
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
