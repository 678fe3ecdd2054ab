package valrilor.peerlet;

import java.util.Vector;

import valrilor.event.ValrilorEvent;
import valrilor.event.ValrilorEventListener;
import valrilor.gui.UIManager;
import valrilor.protocol.ProtocolType;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

/**
 * Extends Runnable so a peerlet can be handed to a Thread.
 */
public interface Peerlet extends ValrilorEventListener,Runnable{
	public void init();//initialize the peerlet
	public void run();
	public void destroy();//clean up..destroy this peerlet
	public void handleValrilorEvent(ValrilorEvent event);//handle incoming events
	public ProtocolType[] getSupportedProtocols();//return the supported protocols
	/**
	 * AbstractPeerlet.toString uses this name to describe the peerlet.
	 */
	public String getName();//get the name of the peerlet
	public UserProfile createProfile(ProfileAttribute [] attributes);
	public String toString();
	public Vector getPanels();
	public Vector getPanels(UIManager uim);
}
