package cat.sig;

import cat.sensor.core.Sensor;
import cat.sensor.event.SensorEvent;
import cat.sig.event.SigEvent;
import cat.sig.event.SigRequestEvent;
import cat.sig.event.SigResponseEvent;
import cat.transport.Transport;
import cat.util.iSIM;

import java.util.Vector;

import transport.protocol.UnicastMessage;

/**
 * Owns the sigs, one Node per distinct sensor and the single SensorMonitor listening to those
 * sensors.
 */
public class SigManager {
    
    static final int ESTABLISHED = 0;
    
    static final int REFUSED = 1;
    
	private Vector sigGroup;
    
    private SensorMonitor monitor;

	private Vector senList = new Vector();
    
    // maintain a vector of sensor nodes, each listened to by the monitor
    private Vector sensorNodes;
    
    public SigManager() {
    	sigGroup = new Vector();
    	
        // Starts the monitor thread, which calls back into this manager.
        monitor = new SensorMonitor(this);
        
        sensorNodes = new Vector();
    }
        
    /**
     * @return Returns the monitor.
     */
    public SensorMonitor getMonitor() {
        return monitor;
    }
    
    /**
     * Creates a SIG
     * 
     * @param sigName
     * @param a
     * @param peers
     * @param sensors
     * @return 0
     */

    public int createSig(String sigName, Agent a, Vector peers, Vector sensors) {
        
        // Registers the sensors with the monitor before the request goes out.
        addSig(sigName, sensors, new Vector(), 0, 0);//agents added when a response is received
        
        Vector newAgents = new Vector();
        newAgents.add(new Agent(iSIM.ID,iSIM.PORT));//the request lists this agent as the current member
        
        Vector sensorTypes = new Vector();
        for(int i=0; i<sensors.size(); i++)
        {
        	sensorTypes.add(new Integer(((Sensor)sensors.elementAt(i)).getSensorType()));
        }

        //send eventSigRequest
        UnicastMessage m = new UnicastMessage("14", a.getPort(), iSIM.PORT);
        m.setTo(a.getPort());
        // Only sensor type codes are sent, not Sensor objects.
        m.setContent(new SigRequestEvent(sigName, sensorTypes, peers, newAgents));
		Transport trans = new Transport();
		trans.sendMessage(m);
        System.out.println("   SigMan just sent a sig request");
        
        return 0;
    }
    
    /**
     * Throws if sigName has no sig. Does nothing for this agent's own id or for an existing
     * member. The returned count stays 0 on every path.
     */
    public int addAgentToSig(String sigName, Agent a, Vector peers) {
    	int numberOfAddedAgents=0;
    	int currAgent=0;
        Sig s = findSig(sigName);

        if( !a.getId().equals(iSIM.ID) ){
	        if( s.findAgent(a) == null ){
		        //Sensors of the sig
	        	Vector sensors = s.getAllSensors();
		        
		        //Wrap the sensor types so they can be sent through the network
	        	Vector sensorTypes = new Vector();
		        // Current members plus this agent, so the invitee learns the whole group.
		        Vector oldAgents = new Vector();
		        for(int i=0; i<s.getAgents().size(); i++)
		        	oldAgents.add(s.getAgents().elementAt(i));
		        oldAgents.add(new Agent(iSIM.ID, iSIM.PORT));
		        
		        for(int i=0; i<sensors.size(); i++)
		        {
		        	sensorTypes.add(new Integer(((Sensor)sensors.elementAt(i)).getSensorType()));
		        }
		
				//Send eventSigRequest
		        UnicastMessage m = new UnicastMessage("14",a.getPort(), iSIM.PORT);
		        m.setTo(a.getPort());
		        m.setContent(new SigRequestEvent(sigName, sensorTypes, peers, oldAgents));
				Transport trans = new Transport();
				trans.sendMessage(m);
	        }
        }
        
        return numberOfAddedAgents;
    }

    /**
     * adds a sig to this SIG Manager's sigGroup
     * 
     * @param sigName
     * @param sensors
     * @param agents
     * @param encryption_type
     * @param authentication_type
     * @return Sig
     */

	public Sig addSig(String sigName, Vector sensors, Vector agents,
			int encryption_type, int authentication_type) {
		Sig temp = new Sig(sigName, sensors, agents, encryption_type, authentication_type);

		sigGroup.add(temp);

		// A sensor already in a Node gains this sig. A new sensor gets a Node and the monitor is
		// registered as its listener, once per distinct sensor.
		for (int i = 0; i < sensors.size(); i++) {
			Sensor s = (Sensor) sensors.elementAt(i);
			boolean sensorExisting = false;

			// check if the sensor is in the vector of Sensor Nodes
			for (int j = 0; j < sensorNodes.size(); j++) {
				Node n = (Node) sensorNodes.elementAt(j);
				if (n.sensor.equals(s)) {
					sensorExisting = true;
					n.sigs.add(temp);
					break;
				}
			}

			// if Sensor is new, use it to build a new node entry
			if (!sensorExisting) {
				Node n = new Node(s);
				n.sigs.add(temp);
				sensorNodes.add(n);

				n.sensor.addSensorListener(monitor);
			}
		}
		return temp;
	}
   
    /**
     * Throws if no sig has this name.
     */
    public void removeSig(String sigName) {
    	
        Sig s = findSig(sigName);
        
        for (int i=0; i<s.sensors.size(); i++) {
            Sensor se = (Sensor) s.sensors.elementAt(i);
        
            for (int j=0; j<sensorNodes.size(); j++) {
                Node no = (Node) sensorNodes.elementAt(j);
                
                if (se.equals(no.sensor)) {
                    no.sigs.remove(s);
                    
                    // A Node whose last sig is gone is dropped, and the monitor stops listening to
                    // its sensor. j-- re-reads the index the next Node has shifted into.
                    if (no.sigs.size() == 0){
                        sensorNodes.remove(no);
                        no.sensor.deleteSensorListener(monitor);
                    	j--;
                    }
                }
            }
        }
        
        sigGroup.remove(s);
    }
    
    /**
     * Does nothing if a sig with this name exists. Otherwise the peers become the members of the
     * new sig.
     */
    public void joinSig(String sigName, Vector sensors, Vector agents, Vector peers, int encryptionType, int authenticationType) {
        
        //only if the proposed sig doesn't exist
        Sig s = findSig(sigName);
        
        if( s == null ) {
            
           s = addSig(sigName, sensors, peers, encryptionType, authenticationType);

           // peers must be non-empty, because elementAt(0) throws on an empty Vector even though
           // the loop below would not.
           Agent a = (Agent)peers.elementAt(0);
           
           Vector sensorTypes = new Vector();
           
           for(int j=0;j<sensors.size();j++)
        	   sensorTypes.add(new Integer(((Sensor)sensors.elementAt(j)).getSensorType()));
          
           for(int i=0; i<peers.size(); i++)
           {
        	   a = (Agent)peers.elementAt(i);
               UnicastMessage m = new UnicastMessage("14", a.getPort(), iSIM.PORT);
               // Each peer gets an accepted response naming this agent.
               m.setContent(new SigResponseEvent(sigName, sensorTypes, true, new Agent(iSIM.ID,iSIM.PORT)));
               m.setTo(a.getPort());
               Transport tran = new Transport();
            	tran.sendMessage(m);
           }
        }
    }

	public void addAgent(String sigName, Agent p){
		
		Sig s=findSig(sigName);
		s.addAgent(p);
	}
	
	public void removeAgent(String sigName, Agent p){
		
		Sig s=findSig(sigName);
		s.removeAgent(p);
	}
    
    /**
     * Removes the sensor from every sig using it and drops its Node. Only the first matching Node
     * is handled.
     */
    public void removeSensor(Sensor s) {

        for (int i=0; i<sensorNodes.size(); i++) {
            Node n = (Node) sensorNodes.elementAt(i);
            
            if (n.sensor.equals(s)) {
                for (int j=0; j<n.sigs.size(); j++) {
                    Sig si = (Sig) n.sigs.elementAt(j);
                    si.removeSensor(s);
                }
                sensorNodes.remove(i);
                s.deleteSensorListener(monitor);
                return;
            }
        }
    }
    
    /**
     * adds a sensor to a specified Sig
     * 
     * @param sigName
     * @param s
     */

	public void addSensorSig(String sigName, Sensor s) {

		// Throws if no sig has this name. An existing Node gains the sig even if it already holds
		// it.
		Sig sig = findSig(sigName);
		sig.addSensor(s);

		for (int i = 0; i < sensorNodes.size(); i++) {

			Node n = (Node) sensorNodes.elementAt(i);

			if (n.sensor.equals(s)) {
				n.sigs.add(sig);
				return; // it already exists
			}

		}
		Node n = new Node(s);
		n.sigs.add(sig);
		sensorNodes.add(n);

		n.sensor.addSensorListener(monitor);
	}
    
    /**
     * The Node and its monitor registration stay even when no sig uses the sensor any more.
     */
    public void removeSensorSig(String sigName, Sensor s) {
        
        Sig sig = findSig(sigName);
        
        sig.removeSensor(s);
        
        for (int i=0; i<sensorNodes.size(); i++) {
            
            Node n = (Node) sensorNodes.elementAt(i);
            
            if (n.sensor.equals(s)) {
                
                n.sigs.remove(sig);
            }
        }
    }

	/**
	 * send the event to the appropriate SIG
	 * when sensor data detected send to all listeners for that sensor
	 * 
	 * @param event
	 */

	public void send(SensorEvent event) {

		// Source must be a sensor ID String.
		Vector sigL = findInterestedSig((String) event.getSource());

		for (int i = 0; i < sigL.size(); i++) {

			((Sig) sigL.elementAt(i)).send(event);

		}
	}
    
    /**
     * Returns the Node's own sigs vector, not a copy, or a new empty Vector if no Node matches.
     */
    private Vector findInterestedSig(String stype) {
        
        for (int i=0; i<sensorNodes.size(); i++) {
            
            Node n = (Node) sensorNodes.elementAt(i);
            
            if (n.sensor.getID().equals(stype)) {
                
                return n.sigs;
                
            }
        }
        
        return new Vector();
    }
    
    public Sig findSig(String sigName) {
        
        for (int i=0; i<sigGroup.size(); i++) {
            
            Sig s = (Sig) sigGroup.elementAt(i);
            
            // First match wins, so duplicate names shadow later sigs.
            if (s.sig_name.equals(sigName)) {
                
                return s;
                
            }
        }
        
        return null;
    }
    
	public Vector getSigs() {

		return sigGroup;
	}
    
    /**
     * Add a SigListener to the dispatcher's list of interested clients
     * 
     * @param listener
     *            The SigListener to be added.
     */

	public synchronized void addSigListener(SigListener listener) {
		// Null listeners are rejected and duplicates are ignored.
		if (listener == null)
			throw new NullPointerException();
		if (!senList.contains(listener)) {
			senList.addElement(listener);
		}
	}

	/**
	 * Removes the SigListener from the dispatcher's list of interested clients
	 * 
	 * @param listener
	 *            The SigListener to be removed.
	 */

	public synchronized void deleteSigListener(SigListener listener) {
		senList.removeElement(listener);
	}
    
    /**
     * Notify all clients that a SigEvent has occured
     * 
     * @param event
     */
	public void notifySigListeners(SigEvent event){
		// Runs on the caller's thread, the SensorMonitor thread for sig events, over a copy of the
		// listeners, so one may be deleted meanwhile.
		Vector listeners = (Vector) senList.clone();
		for(int i=0;i<listeners.size();i++){
			((SigListener)listeners.get(i)).handleSigEvent(event);
		}
	}
}
