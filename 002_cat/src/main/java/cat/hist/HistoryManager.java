package cat.hist;

import cat.sensor.core.SensorListener;
import cat.sensor.event.SensorDataEvent;
import cat.sensor.event.SensorEvent;
import cat.sensor.util.SensorOntology;
import cat.sensor.util.Value;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Queues events passed to update and, on its own thread, writes sensor data events to the history
 * through ClientApplication.
 */
public class HistoryManager implements SensorListener {
	private Vector eventsQueue = new Vector();
	private ClientApplication ca = new ClientApplication();

	
	public HistoryManager(){
		// The storing thread starts before the constructor returns.
		new Thread(this).start();
	}
		
	/**
	 * TEMPERATURE, SOUNDLEVEL, LIGHTLEVEL and PULSE come back as Double, OKTOCALL as Boolean, all
	 * others as the trimmed text. A failed lookup leaves "", so the numeric types fall back to
	 * returning "".
	 */
	public Object query(String sensorId, int type, Calendar cal){
		String valStr = "";
		try{
			valStr = ca.query(sensorId, type+"", Util.formatTime(cal));
			valStr = valStr.trim();
		}catch(Exception e){}	
		try{
			// Convert the stored text according to the sensor type
			switch(type){
				case SensorOntology.GPS: return valStr;
				case SensorOntology.TEMPERATURE: return new Double(Double.parseDouble(valStr));
				case SensorOntology.SOUNDLEVEL: return new Double(Double.parseDouble(valStr));
				case SensorOntology.LIGHTLEVEL: return new Double(Double.parseDouble(valStr));
				case SensorOntology.PULSE: return new Double(Double.parseDouble(valStr));
				case SensorOntology.OKTOCALL: return Boolean.valueOf(valStr);
				default: return valStr;
			}
		}catch(Exception e){
			System.out.println("HistoryManager.query "+valStr);
		}
		return valStr;
	}
	
	public Vector[] query(String sensorId, int type){
		// These empty vectors are what the caller gets when the query throws.
		Vector[] vecs = new Vector[2];
		vecs[0] = new Vector();
		vecs[1] = new Vector();
	
		try{
			vecs = ca.query(sensorId, type+"");
		}catch(Exception e){}	
		
		return vecs;
	}
	
	// Continuously store queued sensor data events in the history
	public void run() {
		while (true) {
			try{
				Thread.sleep(500);
			}catch(Exception e){}
			if(!eventsQueue.isEmpty()){
				// Only one event is taken per 500 ms pass, so at most two events per second are
				// stored.
				SensorEvent se = (SensorEvent)eventsQueue.remove(0);
				if(se instanceof SensorDataEvent){
					SensorDataEvent sde = (SensorDataEvent)se;
					// WIFI, DISCOVERY and ENCOUNTER data are not stored.
					if(sde.getType() != SensorOntology.DISCOVERY && sde.getType() != SensorOntology.ENCOUNTER && sde.getType() != SensorOntology.WIFI){
						Value value = sde.getValue();
						String t = Util.formatTime(new GregorianCalendar());
						String sensorId = (String)sde.getSource();
						String type = (sde.getType()+"");
						String val = value.getValue().toString();
						// With a secondary value, the stored text is both values joined by one
						// space.
						if(value.getSecondaryValue() != null)
							 val += " "+value.getSecondaryValue().toString();
						try{
							ca.insert(sensorId, type, t, val);
						}catch(Exception e){}
					}
				}	
			}
		}
	}
	
	public void update(Object event){
		synchronized(eventsQueue){
			eventsQueue.add(event);
		}
	}
}
