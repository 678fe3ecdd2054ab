/*
 * Keeps a persistent "Friends" profile holding one entry per peer URI and mirrors it in a
 * FriendFinderGUI. init subscribes to encounter events, loads or creates the profile, builds the
 * GUI and then replays stored entries into it. That order matters, because restoreEncounters and
 * processEncounter both use `friends` and `gui`. Each later EncounterEvent goes to
 * processEncounter, which either bumps the stored entry or adds a new one and updates the GUI row.
 */
package unnamed;

import friend.FriendEntry;
import friend.FriendFinderGUI;

import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.discovery.EncounterEvent;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.gui.UIManager;
import valrilor.peer.Peer;
import valrilor.peer.PeerGroup;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.profile.Profile;
import valrilor.profile.ProfileEntry;
import valrilor.protocol.ProtocolType;
import valrilor.system.Valrilor;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

public class FriendFinder extends AbstractPeerlet {

	/** Current loadable protocols */
    public ProtocolType[] protocols = {new ProtocolType("FRIEND")};

    public Vector communities = new Vector();
    public Peer peer;
    public PeerGroup peers = new PeerGroup();
    public Profile friends;
    public FriendFinderGUI gui;

    /** Vector of this galdeza panels */
	Vector panels = new Vector();

    /** Initialization time. */
    public void init() {
		Debug.message(this,"Initializing...");	
		Valrilor.getServices().EventBus_Subscribe(this,EventTypes.ENCOUNTER_EVENT);
		try {
			friends = Valrilor.getServices().ProfileManager_GetProfile("Friends");
			// ProfileManager_GetProfile is declared without a checked exception, so a null result
			// is the only sign that no "Friends" profile exists yet; the create call can throw
			// ValrilorProfileException, which is printed and leaves `friends` null.
			if (friends == null) friends = Valrilor.getServices().ProfileManager_CreateProfile("Friends");
		} catch (Exception e) {System.out.println(e);}
		try {
			// Any Throwable while building the GUI ends the whole process, so a running peerlet
			// always has a non-null `gui` after init.
			gui = new FriendFinderGUI();
		} catch (Throwable z) {System.exit(1);}	
		peer = Peer.getLocalPeer();
		restoreEncounters();
    }

	/** Start time. */
	public void run() {
		Debug.message(this,"Starting...");
	}

	/** Shutdown time. */
	public void destroy() {
		Debug.message(this,"Shutting down ...");
	}

	/** The interface to get the Protocol this peerlet might support. */
	public ProtocolType[] getSupportedProtocols() {		
		return protocols;
	}

	/** The interface to get the Profile of this peerlet. */
	public UserProfile createProfile(ProfileAttribute[] prof) {
		return new UserProfile(prof[0].getValue(),protocols[0]);
	}

	public void restoreEncounters() {
		try {
			// Any exception here, such as a null `friends` or an entry whose data is not a
			// FriendEntry, silently stops restoring the remaining entries.
			ProfileEntry [] e = (ProfileEntry [])friends.getAll().toArray(new ProfileEntry[0]);
			for (int i=0; i<e.length; i++) {
				// the entry's data is the FriendEntry that holds the count
				gui.addPeer(e[i].getURI(),(Integer)((FriendEntry)e[i].getData()).getData());
			}
		} catch (Exception e) {}
	}

	public void processEncounter(Peer p) {
		Integer enc;
		try {
			// Profile.get returns null for an unknown URI, so getData throws NullPointerException
			// and control moves to the new-peer branch below; any other failure in this block
			// takes the same path.
			FriendEntry f = (FriendEntry)friends.get(p.getURI()).getData();
			f.incrementEnc();
			gui.addPeer(p.getURI(),(Integer)f.getData());
		} catch (Exception e) {
			try {
				// if this is a new peer
				enc = new Integer(1);
				FriendEntry n = new FriendEntry(p.getURI());
				friends.add(p.getURI(),"",n);
				gui.addPeer(p.getURI(),enc);
			} catch (Exception z) {}
		}
	}
	
	public void handleValrilorEvent(ValrilorEvent event) {
		// Events that arrive before the GUI exists are ignored rather than recorded in the
		// profile.
		if (gui != null) {
			if (gui != null && event instanceof EncounterEvent) {
				System.out.println("handling encounter event ...");
				peer = ((EncounterEvent)event).getEncounter().getPeer();
				System.out.println("Peer: '"+peer.getURI()+"' Encounters: "+ peer.getNumberOfEncounters());
				processEncounter(peer);
			}
		}
	}

	public String getName() {
		return "Friend Finder Peerlet";
	}

	public Vector getPanels() {
		panels.addElement(gui);
		return panels;
	}
	public Vector getPanels(UIManager uim) {
		panels.addElement(gui);
		return panels;
	}

}
