package cat.sensor.core;

import cat.sensor.util.SensorOntology;
import cat.sensor.util.Value;
import cat.sig.Agent;
import cat.sig.Profile;
import cat.transport.Transport;
import cat.util.iSIM;

import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import transport.SocketReceiverListener;
import transport.protocol.EncounterMessage;
import transport.protocol.Message;

/**
 * Like DiscoveryProxy, but each newly seen agent fires its own event once, and agents expire after
 * 30000 ms without a reply.
 */
public class EncounterProxy implements SocketReceiverListener {
	private LeafSensor leafSensor;
	private Hashtable table = new Hashtable();
	private Vector agents = new Vector();
	
	public EncounterProxy(LeafSensor encounter){
		// Set the sensor
		leafSensor = encounter;
		
		// Create the encounter thread
		new Encounter(this);
		new Update(this);
	}
	
	/* (non-Javadoc)
	 * @see transport.SocketReceiverListener#incomingMessage(transport.protocol.Message)
	 */
	public void incomingMessage(Message m) {
		// Only the encounter sensor handles these messages.
		if (leafSensor.getSensorType() == SensorOntology.ENCOUNTER) {
			if (m instanceof EncounterMessage) {			
				EncounterMessage dm = (EncounterMessage)m;
				Agent a = (Agent)dm.getFromObject();
				
				// Insert it into the hashtable
				table.put(a.getId(), new GregorianCalendar());
	
				// Add to the agent vector if not already there
				if (!agents.contains(a)) {
					// The event fires only for agents not already in the vector. An agent is
					// reported again only after Update has removed it.
					agents.add(a);
						
					// Fire the event
					leafSensor.newRawData(new Value(a));
				}
			}
		}
	}
	
	// The inner thread class that sends the encounter messages
	public static class Encounter extends Thread {
		private final EncounterProxy proxy;
		
		public Encounter(EncounterProxy proxy) {
			this.proxy = proxy;
			start();
		}
		
		public void run(){
			while (true) {
				try {
					while (true) {
						// Wait for three seconds
						try { Thread.sleep(3000); }
						catch (Exception e) {}
						
						// Create the message of type Encounter
						EncounterMessage msg = 
							new EncounterMessage(new Agent(iSIM.ID, iSIM.PORT, new Profile(iSIM.PSEUDONAME, iSIM.LOCATION, iSIM.AVAILABLE)), iSIM.PORT);
						
						// Send it
						Transport transport = new Transport();
						// This thread only broadcasts, every 5 s (3 s + 2 s). Events come from
						// incomingMessage.
						transport.sendMessage(msg);
						
						// Wait two seconds to receive the replies
						try { Thread.sleep(2000); }
						catch (Exception e) {}
					}
				} catch (Exception e) {
					System.out.println("Exception in DiscoveryProxy.Discover.run(): " + e.toString());
				}
			}
		}
	}
	
	// The inner thread class that removes agents not seen for a while
	public static class Update extends Thread {
		private final EncounterProxy proxy;
		
		public Update(EncounterProxy proxy) {
			this.proxy = proxy;
			start();
		}
		
		public void run(){
			while (true) {
				try {
					while (true) {
						// Wait for 4 seconds
						try { Thread.sleep(4000); }
						catch (Exception e) {}
																
						// Loop through the agents and drop those that are no longer valid
						Object[] keys = proxy.table.keySet().toArray();
						for (int i = 0; i < keys.length; i++) {
							// Get the time of the key
							GregorianCalendar cal = (GregorianCalendar)proxy.table.get(keys[i]);
							
							// Compute the time between its observance
							GregorianCalendar current = new GregorianCalendar();
							// With checks every 4 s, an agent is removed between 30 and 34 s after
							// its last reply.
							long time = current.getTimeInMillis() - cal.getTimeInMillis();
							
							// Check if it occured a longer time than the encounter window
							if (time > 30000) {
								// Remove it
								proxy.table.remove(keys[i]);
								
								// look for the agent
								for (int c = 0; c < proxy.agents.size(); c++)
									if (((Agent)proxy.agents.elementAt(c)).getId().equals(keys[i]))
										proxy.agents.remove(c);
							}
						}
					}
				} catch (Exception e) {
					System.out.println(e);
				}
			}
		}
	}
}
