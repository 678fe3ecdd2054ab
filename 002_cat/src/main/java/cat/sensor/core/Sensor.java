package cat.sensor.core;

import java.util.Vector;

/**
 * Base sensor holding an id, a numeric type, a remote flag and an ordered listener list.
 */
public class Sensor{
	String sensorID;
	/**
	 * The type stays 0 until setSensorType is called. 0 is also the type SensorManager gives GPS.
	 */
	int sensorType;
	boolean remote = false;
	private Vector senList;
	
	public Sensor(String id){
		sensorID = id;
		senList = new Vector();
		remote = false;			
	}
	
	/*-------------------------------------------------------------------------
	 *					 Set and get methods
	 *-------------------------------------------------------------------------*/	
	public void setID(String id){
		sensorID = id;
	}
	
	public String getID(){
		return sensorID;
	}
			
	public void setSensorType(int type){
		sensorType = type;
	}
	
	public int getSensorType(){
		return sensorType;
	}

	public void setRemote(boolean isRemote){
		remote = isRemote;
	}
	
	public boolean isRemote(){
		return remote;
	}	
	
	/*-------------------------------------------------------------------------
	 *					events listener	methods
	 *-------------------------------------------------------------------------*/	

	public synchronized void addSensorListener(SensorListener ar) {
		// Nulls are rejected and duplicates ignored, so each listener gets an event once.
		if (ar == null) 
			throw new NullPointerException();
		// Check to see if the listener is already there
		if(!senList.contains(ar))
			senList.addElement(ar);
	}

	public synchronized void deleteSensorListener(SensorListener ar) {
		senList.removeElement(ar);
	}
	
	public synchronized void deleteSensorListeners(){
		senList.removeAllElements();
	}

	/**
	 * Listeners run in registration order on the caller's thread, so a slow listener delays those
	 * after it. They run over a copy of the list, so one may be removed meanwhile.
	 */
	public void notifySensorListeners(Object event){
		Vector listeners = (Vector) senList.clone();
		for (int i = 0 ; i < listeners.size(); i++)
			((SensorListener) listeners.get(i)).update(event);
	}
	
	public synchronized int countSensorListeners(){
		return senList.size();		
	}
		   
}
