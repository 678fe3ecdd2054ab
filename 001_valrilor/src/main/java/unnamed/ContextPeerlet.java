package unnamed;

import java.util.Iterator;
import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.discovery.ContextChangeEvent;
import valrilor.discovery.ValrilorContext;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.peer.Peer;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.protocol.ProtocolType;
import valrilor.system.Valrilor;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;
import valrilor.user.UserProfileManager;

public class ContextPeerlet extends AbstractPeerlet {



	/** Initialization time. */
	public void init() {
		Debug.message(this,"Initializing...");
		Valrilor.getServices().EventBus_Subscribe(this,EventTypes.CONTEXT_CHANGE_EVENT);
	}

	/** Start time. */
	public void run() {
		Debug.message(this,"Starting...");
	}

	/** Shutdown time. */
	public void destroy() {
		Debug.message(this,"Shutting down ...");
	}

	/** The interface to get the Profile of this peerlet. */
	public UserProfile createProfile(ProfileAttribute[] prof) {
		return new UserProfile(prof[0].getValue());
	}

	public void handleValrilorEvent(ValrilorEvent event) {
		if (event instanceof ContextChangeEvent) {
			Debug.trace(this,"receiving subscribed valrilor event:"+ event.toString() );
			ValrilorContext conx = ((ContextChangeEvent)event).getContext();
			Iterator i = conx.getPeers().iterator();
			Iterator i1 = conx.getEncounters().iterator();
			while (i.hasNext()) {

				System.out.println(((Peer)i.next()).getProfiles().toString());

			}
			System.out.println("My Profiles: " +UserProfileManager.getProfiles().toString());


			Debug.trace(this,"finished updating GUI");
		}
	}

	/** Returns the list of supported protocol types of the peerlet */
	public ProtocolType[] getSupportedProtocols() {
		return null;
	}

	/** Returns a human readable name of the peerlet */
	public String getName() {
		return "ContextPeerlet";
	}

	/** Get the vector containing this peerlet's ValrilorPanel */
	public Vector getPanels() {
		return new Vector();
	}

}
