/*
 * Event type holding just the sender string as its source.
 */
package cat.sensor.event;

public class RemovedSensorEvent extends SensorEvent {

    public RemovedSensorEvent(String sender) {
        super(sender);
    }
}
