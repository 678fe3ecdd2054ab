/*
 * Base sensor event that stores the sender string as its EventObject source.
 */
package cat.sensor.event;

import java.util.EventObject;

public abstract class SensorEvent extends EventObject {

    public SensorEvent (String sender) {
        super (sender);
    }
}
