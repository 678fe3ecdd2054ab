package valrilor.peerlet;

import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.event.ValrilorEvent;
import valrilor.gui.UIManager;
import valrilor.internal.peerlet.PeerletContainer;
import valrilor.protocol.ProtocolType;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

/**
 * Class representation of the AbstractPeerlet in VALRILOR.
 * Basic functions required to make a working peerlet.
 */
public abstract class AbstractPeerlet implements Peerlet{
	/**
	 * The thread runs this peerlet and is created together with it.
	 */
	private Thread thread = new Thread(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private HashMap map = new HashMap();

	protected AbstractPeerlet(){
		
	}
	/**
	 * start this peerlet thread module
	 */
	public final void startup(){
		thread.start();
	}
	
	public abstract void init();
	/**
	 * Does nothing by default; subclasses override it to supply the thread's work.
	 */
	public synchronized void run(){
		
	}
	public abstract void destroy();
	public abstract UserProfile createProfile(ProfileAttribute [] attributes);
	
	/**
	 * kill the thread associated with the peerlet.
	 */
	public void kill(){
		thread.interrupt();
		thread.stop();
	}

	
	/**
	 * Receive VALRILOR Events
	 */
	public abstract void handleValrilorEvent(ValrilorEvent event);

	
	/**
	 * Returns an array of implemented ProtocolTypes
	 */
	public abstract ProtocolType[] getSupportedProtocols();
	/**
	 * Creates a String describing the peerlet and its protocols
	 */
	public final String toString(){
		// Calls the abstract getName and getSupportedProtocols, so both must work before toString
		// is used.
		String str = "Peerlet "+this.getName() +" ";
		ProtocolType protocols[] = getSupportedProtocols();
		// A null array is reported as "No protocols implemented"; an empty array lists no
		// protocols.
		if (protocols != null){
			for (int i = 0; i < protocols.length; i++){
				str+="\nImplements Protocol: " + protocols[i];
			}
			return str;
		}
		else{
			str+="\nNo protocols implemented";
			return str;
		}
	}
	/**
	 * Returns the name of the peerlet
	 */
	public abstract String getName();
	/**
	 * removes the peerlet and cleans up
	 */
	public final void finalize(){
		Debug.message(this,"shutting down...");
		PeerletContainer.getInstance().unregisterPeerlet(this);    
    		
	}
	/**
	 * By default the peerlet has no panels; each call returns a new empty Vector.
	 */
	public Vector getPanels(){
		return new Vector();
	}
	public Vector getPanels(UIManager manager){
		return new Vector();
	}
}
