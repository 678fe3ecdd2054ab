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
import transport.protocol.DiscoveryMessage;
import transport.protocol.Message;

/**
 * Tracks agents that answer discovery broadcasts and reports the current set to the leaf sensor
 * each cycle. Agents not heard from for over 6000 ms are dropped.
 */
public class DiscoveryProxy implements SocketReceiverListener {
	private LeafSensor leafSensor;
	private Hashtable table = new Hashtable();
	private Vector agents = new Vector();
	
	public DiscoveryProxy(LeafSensor discovery){
		leafSensor = discovery;
		
		// Create the discovery thread
		new Discover(this);
		// Both threads start inside their constructors, so the proxy is active before it is handed
		// to any receiver.
		new Update(this);
	}
	
	/* (non-Javadoc)
	 * @see transport.SocketReceiverListener#incomingMessage(transport.protocol.Message)
	 */
	public void incomingMessage(Message m) {
		// Only the discovery sensor handles these messages.
		if (leafSensor.getSensorType() == SensorOntology.DISCOVERY) {
			if (m instanceof DiscoveryMessage) {			
				DiscoveryMessage dm = (DiscoveryMessage)m;
				Agent a = (Agent)dm.getFromObject();
				// Every reply refreshes the timestamp that Update checks for expiry.
				table.put(a.getId(), new GregorianCalendar());
	
				// Add to the agent vector if not already there
				if (!agents.contains(a))
					agents.add(a);
			}
		}
	}
	
	// The inner thread class that runs the discovery process
	public static class Discover extends Thread {
		private final DiscoveryProxy proxy;
		
		public Discover(DiscoveryProxy proxy) {
			this.proxy = proxy;
			start();
		}
		
		public void run(){
			while (true) {
				try {
					// Any exception ends this loop. The outer loop prints it and starts a new
					// cycle.
					while (true) {
						// Wait for three seconds
						try { Thread.sleep(3000); }
						catch (Exception e) {}
						
						// Create the message
						DiscoveryMessage message = 
							new DiscoveryMessage(new Agent(iSIM.ID, iSIM.PORT, new Profile(iSIM.PSEUDONAME, iSIM.LOCATION, iSIM.AVAILABLE)), iSIM.PORT);
						
						// Send it
						Transport transport = new Transport();
						// One cycle is a 3 s wait, the broadcast, a 2 s wait and the report, so a
						// report goes out about every 5 seconds.
						transport.sendMessage(message);
						
						// Wait two seconds to receive the replies
						try { Thread.sleep(2000); }
						catch (Exception e) {}
						
						// Collect the agents that are currently known
						Object[] keys = proxy.table.keySet().toArray();
						// The report is built from the timestamp table, so it may be an empty
						// array.
						Agent[] agents = new Agent[keys.length];
						for (int i = 0; i < keys.length; i++) {
							// Use the full agent if it is known, otherwise one built from the id
							Agent a = new Agent((String)keys[i], 0);
							for (int c = 0; c < proxy.agents.size(); c++)
								if (((Agent)proxy.agents.elementAt(c)).getId().equals(keys[i]))
									a = (Agent)proxy.agents.elementAt(c);
															
							agents[i] = a;
						}
										
						// Fire the event
						proxy.leafSensor.newRawData(new Value(agents));
					}
				} catch (Exception e) {
					System.out.println(e);
				}
			}
		}
	}
	
	// The inner thread class that removes agents not seen for a while
	public static class Update extends Thread {
		private final DiscoveryProxy proxy;
		
		public Update(DiscoveryProxy proxy) {
			this.proxy = proxy;
			start();
		}
		
		public void run(){
			while (true) {
				try {
					while (true) {
						// Wait for two seconds
						try { Thread.sleep(2000); }
						catch (Exception e) {}
																
						// Loop through the agents and drop those that are no longer valid
						Object[] keys = proxy.table.keySet().toArray();
						for (int i = 0; i < keys.length; i++) {
							// Get the time of the key
							GregorianCalendar cal = (GregorianCalendar)proxy.table.get(keys[i]);
							
							// Compute the time between its observance
							GregorianCalendar current = new GregorianCalendar();
							// Replies about every 5 s keep this gap under 6000 ms. A single missed
							// reply is enough for removal.
							long time = current.getTimeInMillis() - cal.getTimeInMillis();
							
							// Check if it occured a longer time than the discovery window
							if (time > 6000) {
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
