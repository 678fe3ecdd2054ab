/*
 * Groups sensors and agents under a name and forwards each reading from one of its sensors to
 * every listed agent. SigManager builds Sigs, keeps them in its group, and calls send when
 * SensorMonitor passes it a reading from a sensor these Sigs use. send turns the reading into a
 * message chosen by its SensorOntology type and hands each message to a new Transport.
 */
package cat.sig;

import cat.sensor.core.Sensor;
import cat.sensor.event.SensorDataEvent;
import cat.sensor.event.SensorEvent;
import cat.sensor.util.SensorOntology;
import cat.sensor.util.Value;
import cat.transport.Transport;
import cat.util.iSIM;

import java.util.Vector;

import map.Room;

import transport.protocol.Message;
import transport.protocol.NMEAMessage;
import transport.protocol.RoomMessage;
import transport.protocol.UnicastMessage;

public class Sig {

	String sig_name;

	Vector sensors;

	Vector agents;

	int encryption_type;

	int authentication_type;

	/**
	 * Stores the given vectors themselves, so adding or removing sensors and agents here changes
	 * the caller's vectors too.
	 */
	public Sig(String sig_name, Vector sensors, Vector agents,
			int encryption_type, int authentication_type) {
		this.sig_name = sig_name;
		this.sensors = sensors;
		this.agents = agents;
		this.encryption_type = encryption_type;
		this.authentication_type = authentication_type;
	}
	
	/**
	 * Returns the argument, not the stored element, when some listed agent equals it under
	 * Agent.equals; otherwise returns null.
	 */
	public Agent findAgent(Agent p){
		for(int i = 0; i < agents.size(); i++)
			if(((Agent)agents.elementAt(i)).equals(p))
				return p;
		return null;
	}

	public Vector getAgents() {
		return agents;
	}

	public String getName() {
		return sig_name;
	}
	
	public void addSensor(Sensor s) {
		sensors.addElement(s);
	}
	
	public Vector getAllSensors() {
		return sensors;
	}
	
	public void removeSensor(Sensor s) {
		sensors.remove(s);
	}
	
	public void addAgent(Agent p){
		
		agents.addElement(p);
	}	
	
	public void removeAgent(Agent p){
		agents.remove(p);
	}	

	/**
	 * sends a message to specified agents in a sig
	 * 
	 * @param event
	 */

	public void send(SensorEvent event) {		
		// find sensor
		for (int i = 0; i < sensors.size(); i++) {

			// A reading belongs to this Sig when its source equals a listed sensor's ID; a
			// duplicated sensor entry sends the reading twice.
			if (((Sensor) sensors.elementAt(i)).getID().equals(
					event.getSource())) {

				// send event by marshalling using the
				// transport.protocol class.

				for (int j = 0; j < agents.size(); j++) {
					// Sends one message per agent: with one matching sensor and three agents,
					// three messages go out, each to that agent's port.
					int port = ((Agent) agents.elementAt(j)).getPort();
					// Requires a SensorDataEvent; the numeric cases below also require a Double
					// value, and GPS also requires a Double secondary value.
					Value value = ((SensorDataEvent)event).getValue();
					Message msg;
					Transport trans;
					switch(((SensorDataEvent)event).getType()){
					case SensorOntology.TEMPERATURE: //result is Double
						// TEMPERATURE and PULSE fill the first Room argument, LIGHTLEVEL the third
						// and SOUNDLEVEL the fourth, leaving the rest 0.
						msg = new RoomMessage(port, iSIM.PORT, new Room(((Double )value.getValue()).doubleValue(),0,0,0));
						msg.setSender(new Agent(iSIM.ID,iSIM.PORT));
						trans = new Transport();
						trans.sendMessage(msg);
						break;
					case SensorOntology.GPS: //result is a Double and a Double
						msg = new NMEAMessage(port, iSIM.PORT, ((Double)value.getValue()).doubleValue(), ((Double)value.getSecondaryValue()).doubleValue(),0,0);
						msg.setSender(new Agent(iSIM.ID,iSIM.PORT));
						trans = new Transport();
						trans.sendMessage(msg);
						break;
					case SensorOntology.SOUNDLEVEL: //result is Double
						msg = new RoomMessage(port, iSIM.PORT, new Room(0,0,0,((Double)value.getValue()).doubleValue()));
						msg.setSender(new Agent(iSIM.ID,iSIM.PORT));
						trans = new Transport();
						trans.sendMessage(msg);
						break;
					case SensorOntology.PULSE: //result is Double
						msg = new RoomMessage(port, iSIM.PORT, new Room(((Double )value.getValue()).doubleValue(),0,0,0));
						msg.setSender(new Agent(iSIM.ID,iSIM.PORT));
						trans = new Transport();
						trans.sendMessage(msg);
						break;
					case SensorOntology.LIGHTLEVEL: //result is Double
						msg = new RoomMessage(port, iSIM.PORT, new Room(0,0,((Double )value.getValue()).doubleValue(),0));
						msg.setSender(new Agent(iSIM.ID,iSIM.PORT));
						trans = new Transport();
						trans.sendMessage(msg);                                                
						break;
					case SensorOntology.OKTOCALL: //result is Boolean
						// "13" matches the OKTOCALL code, so this header equals what the default
						// case would produce.
						msg = new UnicastMessage("13", port, iSIM.PORT);	
						((UnicastMessage)msg).setContent(value.getValue());
						msg.setTo(port);
						msg.setSender(new Agent(iSIM.ID,iSIM.PORT));
						trans = new Transport();
						trans.sendMessage(msg);
						break;
					// For example, a DRIVING event gets the header "8", and its raw value object
					// becomes the content.
					default: 
						// all other types are sent as unicast messages
						msg = new UnicastMessage(""+((SensorDataEvent)event).getType(), port, iSIM.PORT);	
						((UnicastMessage)msg).setContent(value.getValue());
						msg.setTo(port);
						msg.setSender(new Agent(iSIM.ID,iSIM.PORT));
						trans = new Transport();
						trans.sendMessage(msg);
						break;
					}
					
				}
			}
		}
	}
}
