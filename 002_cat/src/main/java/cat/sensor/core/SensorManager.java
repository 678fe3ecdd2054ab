/*
 * Starts one socket receiver on iSIM.PORT, builds seven leaf sensors with fixed ids and types, and
 * registers a proxy for each on that receiver. Sensors live in a map keyed by id; adding or
 * removing one sends NewSensorEvent or RemovedSensorEvent to this manager's own listener list,
 * which is separate from each sensor's listeners.
 */
package cat.sensor.core;

import cat.sensor.event.NewSensorEvent;
import cat.sensor.event.RemovedSensorEvent;
import cat.sensor.util.SensorOntology;
import cat.util.iSIM;

import java.util.HashMap;
import java.util.Vector;

import transport.SocketReceiver;

public class SensorManager{
	/**
	 * A put with an existing id replaces that sensor, yet a NewSensorEvent still fires.
	 */
	private HashMap table = new HashMap();
	private Vector appList = new Vector();
	private Vector senList = new Vector();
	
	private SocketReceiver sr;
	
	public SensorManager(){
		// Runs before any listener can register, so the NewSensorEvents for the default sensors
		// reach nobody.
		init();
	}

	public void init(){
		// Create the socket receiver
		sr = new SocketReceiver(iSIM.PORT);
		sr.start();
		
		// Create the core sensors
		LeafSensor soundSensor	= new LeafSensor("SOUND");
		// Types are read on every event: LeafSensor stamps getSensorType into data events, and the
		// discovery and encounter proxies ignore messages unless it matches.
		soundSensor.setSensorType(SensorOntology.SOUNDLEVEL);
		LeafSensor lightSensor 		= new LeafSensor("LIGHT");
		lightSensor.setSensorType(SensorOntology.LIGHTLEVEL);		
		LeafSensor wifiSensor 		= new LeafSensor("WIFI");
		wifiSensor.setSensorType(SensorOntology.WIFI);				
		LeafSensor gpsSensor = new LeafSensor("GPS");
		gpsSensor.setSensorType(SensorOntology.GPS);
		LeafSensor discoverySensor = new LeafSensor("DISCOVERY");
		discoverySensor.setSensorType(SensorOntology.DISCOVERY);
		LeafSensor encounterSensor = new LeafSensor("ENCOUNTER");
		encounterSensor.setSensorType(SensorOntology.ENCOUNTER);
		LeafSensor p2pDataSensor = new LeafSensor("P2PDATA");
		p2pDataSensor.setSensorType(SensorOntology.P2PDATA);
		
		// Create the proxy for the sensors
		SensorProxy soundProxy = new SensorProxy(soundSensor);
		sr.addSocketReceiverListener(soundProxy);
		
		SensorProxy lightProxy = new SensorProxy(lightSensor);
		sr.addSocketReceiverListener(lightProxy);
		
		SensorProxy wifiProxy = new SensorProxy(wifiSensor);
		sr.addSocketReceiverListener(wifiProxy);
		
		SensorProxy gpsProxy = new SensorProxy(gpsSensor);
		sr.addSocketReceiverListener(gpsProxy);
		
		// Constructing this proxy starts its broadcast and expiry threads at once, before it is
		// registered on the receiver.
		DiscoveryProxy discoveryProxy = new DiscoveryProxy(discoverySensor);
		sr.addSocketReceiverListener(discoveryProxy);
		
		EncounterProxy encounterProxy = new EncounterProxy(encounterSensor);
		sr.addSocketReceiverListener(encounterProxy);
		
		SensorProxy p2pDataProxy = new SensorProxy(p2pDataSensor);
		sr.addSocketReceiverListener(p2pDataProxy);		
		
		// Add default sensors
		addSensor("SOUND",soundSensor);
		// Keys repeat each sensor's own id; addSensor does not check that they agree.
		addSensor("LIGHT",lightSensor);		
		addSensor("WIFI",wifiSensor);			
		addSensor("GPS",gpsSensor);		
		addSensor("DISCOVERY",discoverySensor);
		addSensor("ENCOUNTER",encounterSensor);
		addSensor("P2PDATA",p2pDataSensor);
	}

	/**
	 * Array order follows the HashMap, not the order in which sensors were added.
	 */
	public Sensor[] getAllSensors(){
		Object[] o = table.values().toArray();
		Sensor[] sensors = new Sensor[o.length];
		for(int i = 0; i < o.length; i++)
			sensors[i] = (Sensor)o[i];
		return sensors;
	}
	
	public Sensor getSensor(String id){
		Object o = table.get(id);
		if(o == null)
			return null;
		else
			return (Sensor)o;
	}
	
	/**
	 * Registers no proxy, so the sensor receives no socket messages through this manager.
	 */
	public void addSensor(String id, Sensor sensor){
		table.put(id, sensor);
		notifySensorListeners(new NewSensorEvent(id));
	}
	
	public void addLeafSensor(String id, LeafSensor sensor){
		SensorProxy sp = new SensorProxy(sensor);
		sr.addSocketReceiverListener(sp);
		table.put(id, sensor);
		notifySensorListeners(new NewSensorEvent(id));
	}
	
	/** 
	 * Adds a leaf sensor that uses a custom SensorProxy
	 * @param id the key of the sensor
	 * @param sensor the sensor
	 * @param sp the proxy that receives the sensor's messages
	 */
	public void addLeafSensor(String id, LeafSensor sensor, SensorProxy sp){
		sr.addSocketReceiverListener(sp);
		table.put(id, sensor);
		notifySensorListeners(new NewSensorEvent(id));
	}
	
	/**
	 * Fires RemovedSensorEvent only when a sensor was stored; any proxy registered for it stays on
	 * the receiver.
	 */
	public Sensor removeSensor(String id){
		Object o = table.remove(id);
		if(o == null)
			return null;
		else{
			notifySensorListeners(new RemovedSensorEvent(id));
			return (Sensor)o;
		}
	}
	
	/**
	 * Null is rejected and a listener already present is ignored, so each is called once per
	 * event.
	 */
	public synchronized void addSensorListener(SensorListener ar) {
		if (ar == null) 
			throw new NullPointerException();
		// Check to see if the listener is already there
		if(!senList.contains(ar))
			senList.addElement(ar);
	}

	public synchronized void deleteSensorListener(SensorListener ar) {
		senList.removeElement(ar);
	}

	/**
	 * Listeners run in registration order on the caller's thread, reading the live list rather
	 * than a copy.
	 */
	public void notifySensorListeners(Object event){
		for (int i = 0 ; i < senList.size(); i++)
			((SensorListener) senList.get(i)).update(event);
	}

} // Sensor Manager Utility Class
