/*
 * Carries one sensor reading as a Value, with the sender string as source and an optional integer
 * type; remote status and agent are read from the wrapped Value.
 */
package cat.sensor.event;

import cat.sensor.util.Value;
import cat.sig.Agent;

public class SensorDataEvent extends SensorEvent {
    private Value value;
    private int type;

    /**
     * The type field keeps its default of 0.
     */
    public SensorDataEvent (String sender, Value value) {
        super(sender);
        this.value = value;

    }

    public SensorDataEvent (String sender, int type, Value value) {
        super(sender);
        this.value = value;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Value getValue() {
        return value;
    }

    /**
     * Both delegating accessors need a non-null value.
     */
    public boolean isRemote() {
        return value.isRemote();
    }

    public Agent getAgent() {
        return value.getAgent();
    }
}
