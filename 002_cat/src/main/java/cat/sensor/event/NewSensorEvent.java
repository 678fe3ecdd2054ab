/*
 * Event type carrying only its sender string, with no added fields.
 */
package cat.sensor.event;

public class NewSensorEvent extends SensorEvent {

    public NewSensorEvent(String sender) {
        super(sender);
    }
}
