package valrilor.peer;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.discovery.Encounter;
import valrilor.internal.discovery.ContextManager;
import valrilor.internal.network.NetworkManager;
import valrilor.internal.network.Pipe;
import valrilor.internal.network.cloud.CloudServer;
import valrilor.internal.peer.PeerDatabase;
import valrilor.internal.protocol.Protocols;
import valrilor.internal.system.SystemRequest;
import valrilor.network.ValrilorMessage;
import valrilor.protocol.ProtocolType;
import valrilor.user.UserProfile;
import valrilor.user.UserProfileManager;
import valrilor.util.ValrilorInvalidURIException;

/**
 * Class representation of Peer in VALRILOR 
 * A Peer represents a (potentially) networked VALRILOR peer, it enables communication.
 * You can send messages and post requests to peers.
 * 
 * you can get the network addresses for Peers, and lists of past encounters.
 */
public class Peer implements Serializable{

    /**
     * Equality and hashing use only the uri, never host or port.
     */
    protected String uri,host;
    protected int port,iport;
	protected Vector profiles;
	
	
	/**
	 * Creates a peer for the given URI, using the cloud server's host and port.
	 * The URI must start with "valrilor:".
	 */
	public Peer(String newURI) throws ValrilorInvalidURIException{
		// This constructor leaves iport at 0.
		uri = newURI;
		host = CloudServer.getHost();
		port = CloudServer.getPort();
		profiles = UserProfileManager.getProfiles();
		// A null URI throws NullPointerException here, not ValrilorInvalidURIException.
		if (!uri.startsWith("valrilor:"))
		  throw new ValrilorInvalidURIException();
	}
	/**
	 * Creates a peer for the given URI at the given host, port and I-SIM port.
	 * The URI must start with "valrilor:".
	 */
	public Peer(String uriFragment, String machine,int prt, int iisimport) throws ValrilorInvalidURIException{
		uri = uriFragment;
		host = machine;
		port = prt;
		profiles = UserProfileManager.getProfiles();
		iport = iisimport;
		if (!uri.startsWith("valrilor:"))
		  throw new ValrilorInvalidURIException();
		
	}
	/**
	 * Creates a peer for the given URI at the given host and port. Its I-SIM port is the
	 * isim.port property, so the peer is reachable in both network modes.
	 */
	public Peer(String uriFragment, String machine, int prt) throws ValrilorInvalidURIException{
		this(uriFragment, machine, prt,
			Integer.parseInt(valrilor.internal.system.System.getProperty("isim.port")));
	}
	/**
	 * send a message to this specific peer.
	 */
    public final void send(ValrilorMessage message) throws IOException {
    	Debug.trace(this,"sending message:" + message.toString());
		// Every send opens its own pipe with the message's protocol and closes it afterwards.
		Pipe pipe = NetworkManager.getInstance().
				 createPipe(this, message.getProtocolType(),  Protocols.DEFAULT_ROLE);
		pipe.send(message);
		pipe.close();
    }
    /**
     * A convenient place to stuff some system level query functions, returns the protocols known to
     * the system.
     */
	public final Set getProtocols() throws IOException {
	    Debug.trace(this,"sending sys info request:");
	    ValrilorMessage request = new SystemRequest("getProtocols");
	    Pipe pipe = NetworkManager.getInstance().createPipe(this,request.getProtocolType(),Protocols.DEFAULT_ROLE);
	    ValrilorMessage plist = pipe.request(request);
        pipe.close();
		// The reply body must be a Set, or this cast throws ClassCastException.
		return (Set)(plist.getBody());
	}
		 
	/**
	 * returns the first encounter with this person (by URI)
	 */
	public final Encounter getFirstEncounter() {
		try {
			return PeerDatabase.getInstance().getFirstEncounterWithPeer(uri);
		} catch (Exception e) {
			Debug.error(this,"getFirstEncounter",e);
			return null;
		}
	}

	/**
	 * returns the last encounter with this person (by URI)
	 */
	public final Encounter getLastEncounter() {
		try {
			return PeerDatabase.getInstance().getLastEncounterWithPeer(uri);
		} catch (Exception e) {
			Debug.error(this,"getLastEncounter",e);
			return null;
		}
	}
	
	/**
	 * returns all encounters from the peer database
	 */
	public final List getAllEncounters() {
		try {
			// Returns every encounter in the database, not only those with this peer.
			return PeerDatabase.getInstance().getAllEncounters();
		} catch (Exception e) {
			Debug.error(this,"getAllEncounters",e);
			return null;
		}
	}
	
	public final int getNumberOfEncounters() {
		try {
			return PeerDatabase.getInstance().getNumberOfEncountersWithPeer(uri);
		} catch (Exception e) {
			Debug.error(this,"getNumberOfEncounters",e);
			// return 0 (zero encounters)
			return 0;
		}
	}
	
	/**
	 * returns true if the sought peer is currently visible/entered in our encounter map.
	 */
	public final boolean isVisible() {
		return ContextManager.getInstance().isVisible(this);
	}
	
	/**
	 * Attempts to establish a connection with this peer.
	 * Returns true if the peer is available and ready.
	 */
	public final boolean isReachable() {
		try {
				// The pipe is only a probe and is closed at once.
				NetworkManager.getInstance().createPipe(this, Protocols.SYSTEM_PROTOCOL, Protocols.DEFAULT_ROLE).close();
				return true;
			} catch (Throwable e) { return false; }
	}
	
	/**
	 * returns the URI of this Peer
	 */
	public final String getURI() { 
		return uri; 
	}

	/**
	 * Two peers are equal if they have the same URIs
	 */
	public boolean equals(Object other) {
		Debug.trace(this,"Equals ("+other+","+this+")");
		if (other instanceof Peer) {
			Peer otherPeer = (Peer) other;
			// Kept consistent with hashCode so a PeerGroup, which is a HashSet, treats peers with
			// the same URI as one.
			return uri.equals(otherPeer.uri);
		}
		return false;
	}
	
	/**
	 * return the hashcode of this peer, based on the hashcode of 
	 * its unique URI ID
	 */
	public int hashCode() { 
		Debug.trace(this,"Accessing Peer hashcode...");
		return uri.hashCode();
	}
		
	/**
	 * return the network host of this peer
	 */
	public final String getHost(){
		return host;
	}
	
	/**
	 * return the network port of this peer
	 */
	 public final int getPort(){
	 	return port;
	 }
	 
	 /**
	  * return the I-SIM port of this peer
	  */
	public final int getIsimPort(){
		return iport;
	}
	
	public String toString(){
		// The I-SIM port is not printed.
		return "Peer(uri="+this.uri+",host="+getHost()+",port="+getPort()+")";
	}
	
	public static Peer getLocalPeer(){	
		try{		
			String myURI = valrilor.internal.system.System.getProperty("peer.uri");
			// If a port property does not parse as an integer, the catch logs it and returns null.
			int    port  = Integer.parseInt(valrilor.internal.system.System.getProperty("network.port1"));
			String host  = InetAddress.getLocalHost().getHostAddress();
			int	   iport = Integer.parseInt(valrilor.internal.system.System.getProperty("isim.port"));
			// Without a configured URI, falls back to "valrilor:localhost" at the cloud server's host
			// and port.
			if (myURI!=null) 
				return new Peer(myURI,host,port,iport);
			else 
				return new Peer("valrilor:localhost");
		} catch (Exception ex) {
			Debug.error(new Properties(),"getLocalPeer()",ex);
			return null;
		}
		
	}
	public Vector getProfiles(){
		return profiles;
		
	}
	/**
	 * does this peer support a specified protocol?
	 */
	public boolean supports(ProtocolType protocol){
		// Matches on protocol equality against each profile in order.
		for (int i = 0; i < profiles.size(); i++){
	   		if((((UserProfile)profiles.elementAt(i)).getProtocol()).equals(protocol)) return true;
	   	}
	   	return false;
	}
		
	public UserProfile getProfile(ProtocolType protocol){
		for (int i = 0; i < profiles.size(); i++){
	   		if((((UserProfile)profiles.elementAt(i)).getProtocol()).equals(protocol)) return (UserProfile)profiles.elementAt(i);
	   	}
	   	// Never returns null; if no profile matches, a new "DefaultUser" profile is returned.
	   	return new UserProfile("DefaultUser");
	}
}
