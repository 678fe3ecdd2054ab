/*
 * A sensor event that carries an integer status code along with the sender's name.
 */
package cat.sensor.event;

public class SensorStatusEvent extends SensorEvent {
    private int status;

    public SensorStatusEvent (String sender, int status) {
        super(sender);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
