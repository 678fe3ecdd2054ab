/*
 * Sensor fed from outside: raw Values become data events stamped with its id and current type,
 * status codes become status events, and both reach listeners immediately.
 */
package cat.sensor.core;

import cat.sensor.event.SensorDataEvent;
import cat.sensor.event.SensorStatusEvent;
import cat.sensor.util.Value;

public class LeafSensor extends Sensor {

	public LeafSensor(String id){
		super(id);
	}
	
	public void newRawData(Value value){
		notifySensorListeners(new SensorDataEvent(getID(), getSensorType(), value));
	}
	
	public void setStatus(int status){
		notifySensorListeners(new SensorStatusEvent(getID(), status));
	}
}
