/*
 * Shows who is around. On each context change it rewrites one panel with every nearby peer's URI
 * and profiles, another with the local user profiles, and a third with the local peer's protocols.
 * Encounter events are received but ignored, and any event that arrives before init has built the
 * panels is dropped.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;

import people.PeoplePanel;
import people.PeoplePanelAdd;
import people.PeoplePanelLocal;

import valrilor.debug.Debug;
import valrilor.discovery.ContextChangeEvent;
import valrilor.discovery.EncounterEvent;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.gui.UIManager;
import valrilor.peer.Peer;
import valrilor.peer.PeerGroup;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.protocol.ProtocolType;
import valrilor.system.Valrilor;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;
import valrilor.user.UserProfileManager;

/**
 * Peerlet that lists the peers, profiles and protocols around you.
 */
public class PeoplePeerlet extends AbstractPeerlet {

	public ProtocolType protocols[] = {new ProtocolType("PEOPLE")};

	public Peer peer;
	//the peers peerlet needs to keep track of
	public Vector peers = new Vector();

	//the creatures discoverd in the last update
	public Vector creatures = new Vector();


	public PeoplePanel panel;
	public PeoplePanelLocal profilePanel;
	public PeoplePanelAdd addPanel;
	Vector panels = new Vector();


	Thread updater;

	public PeoplePeerlet() {
		super();
	}

	public UserProfile createProfile(ProfileAttribute[] data){
		// The first attribute's value is the handle; an empty array throws.
		return new UserProfile(data[0].getValue(),  protocols[0]);
	}


	public void init() {
		Debug.message(this, "Initializing...");

		Valrilor.getServices().EventBus_Subscribe(this, EventTypes.ENCOUNTER_EVENT);
		Valrilor.getServices().EventBus_Subscribe(this, EventTypes.CONTEXT_CHANGE_EVENT);

		// A failure while building or coloring the panels prints the stack trace and ends the
		// process.
		try {
			panel = new PeoplePanel();
			profilePanel = new PeoplePanelLocal();
			addPanel = new PeoplePanelAdd();
			panel.setBackground(Color.blue);
			profilePanel.setBackground(Color.blue);
			addPanel.setBackground(Color.blue);
		}
		catch (Throwable e){
			System.err.println(e);
			e.printStackTrace();
			System.exit(1);
		}
		// This entry is cleared and replaced by the local protocol names on the first context
		// change that reaches the protocol step.
		addPanel.protocolList.add("jqwhdgqjhwdgjqd");
	}

    public void run() {
        Debug.message(this, "Starting...");
    }

    public void destroy() {
        Debug.message(this, "Shutting down ...");
    }

	public ProtocolType[] getSupportedProtocols() {
		return protocols;
	}


	public void handleValrilorEvent(ValrilorEvent e) {


		if (panel == null){
			return;
		}

		System.out.println("receiving valrilor event:" + e.toString());

		if (e instanceof EncounterEvent){
			// don't really do anything here


		}else if (e instanceof ContextChangeEvent) {
			try {
				System.out.println(" PEOPLE:  handling context event ...");
				PeerGroup pg = ((ContextChangeEvent) e).getContext().getPeers();
				
				Vector v = pg.getPeers();
				
				// The peer view is emptied and rebuilt from scratch, so it shows only the peers of
				// the latest context.
				panel.window.setText("");

				System.out.println(" PEOPLE: getting peers: " + v.size());
				for (int i = 0; i < v.size(); i++){
					Peer p = (Peer)v.elementAt(i);

					panel.window.append(p.getURI() + '\n');

					//add any profiles
					Vector pv = p.getProfiles();

					for (int j = 0; j < pv.size(); j++){
						UserProfile up = (UserProfile)pv.elementAt(j);
						// Each profile goes on an indented line, as the profile, an arrow and its
						// protocol, under its peer's URI.
						panel.window.append("  " + up + " -> "  + up.getProtocol().toString() + '\n');
					}
				}





				System.out.println(" PEOPLE: getting local profiles: " );
				profilePanel.window.removeAll();

				v = UserProfileManager.getProfiles();

				for (int i = 0; i < v.size(); i++){
					UserProfile p = (UserProfile)v.elementAt(i);

					profilePanel.window.add("  " + p + " -> "  + p.getProtocol().toString() + '\n');
				}
// This inner try logs a failure while listing protocols on its own, after the peer and profile
// views have already been updated.
try {

				System.out.println(" PEOPLE: getting local protocols: ");
				Object[] pv = Peer.getLocalPeer().getProtocols().toArray();
				addPanel.protocolList.removeAll();

				for (int j = 0; j < pv.length; j++){
					ProtocolType pt = (ProtocolType)pv[j];
					addPanel.protocolList.add(pt.toString());
				}
}catch (Exception e3){
	System.out.println("arrrrrgggghhhh!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!11" + e3);


			}

			}
				catch (Exception ee){
					System.out.println(ee);
				}
		}
	}


	public String getName() {
		return "Valrilor Community Peerlet";
	}

	/**
	 * The panels are appended in the order people, local profiles, add.
	 */
	public Vector getPanels(){
		panels.addElement(panel);
		panels.addElement(profilePanel);
		panels.addElement(addPanel);


		return panels;
	}

	/**
	 * The manager argument is not kept; the result matches getPanels().
	 */
	public Vector getPanels(UIManager m) {
		panels.addElement(panel);
		panels.addElement(profilePanel);
		panels.addElement(addPanel);

		return panels;
	}

}
