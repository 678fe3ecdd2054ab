/*
 * Instant messaging over the IM protocol. It keeps a group of known peers, broadcasts chat text
 * tagged with the current community, and shows incoming text only when its community matches. An
 * encounter adds a peer to the group. A context change replaces the group and asks its members for
 * their communities, and the replies are merged into the community list and panel. init must run
 * first because it builds the three panels and the profile that send and the event handler use.
 * The community field is shared with the panels, which change it on join, leave and create.
 */
package unnamed;

import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.discovery.ContextChangeEvent;
import valrilor.discovery.EncounterEvent;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.gui.UIManager;
import valrilor.network.IncomingMessageEvent;
import valrilor.network.MessageType;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;
import valrilor.peer.PeerGroup;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.protocol.ProtocolType;
import valrilor.system.Valrilor;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

public class IMPeerlet extends AbstractPeerlet {
	private ProtocolType[] protocols = new ProtocolType[] { new ProtocolType("IM") };

	private MessageType IM_SEND_MESSAGE = new MessageType("IM:Send_Message");
	private MessageType IM_SEND_TARGETED_MESSAGE = new MessageType(
			"IM:Send_Targeted_Message");
	private MessageType IM_REJECT_MESSAGE = new MessageType("IM:Reject_Message");
	private MessageType IM_REQUEST_COMMUNITIES = new MessageType(
			"IM:Request_Communities");
	private MessageType IM_SEND_COMMUNITIES = new MessageType(
			"IM:Send_Communities");

	public IMCommunity community;
	public Vector communities = new Vector();
	public UserProfile myProfile;
	private Peer peer;
	/**
	 * Recipients of send; replaced entirely on each context change.
	 */
	private PeerGroup peers = new PeerGroup();

	public IMChatPanel chatPanel;
	public IMCommunityPanel communityPanel;
	public IMPeoplePanel peoplePanel;
	
	public void init() {
		Debug.message(this, "Initializing...");
		// register to receive ValrilorEvents of type EncounterEvent
		Valrilor.getServices().EventBus_Subscribe(this, EventTypes.ENCOUNTER_EVENT);
		Valrilor.getServices().EventBus_Subscribe(this, EventTypes.CONTEXT_CHANGE_EVENT);

		// Set before the panels are built, because the chat panel reads its name during
		// construction.
		community = new IMCommunity();
		communities.addElement(community);

		try {
			chatPanel = new IMChatPanel(this);
			communityPanel = new IMCommunityPanel(this);
			peoplePanel = new IMPeoplePanel(this);
		}
		catch (Throwable t) {
			// Any failure while building the panels ends the whole process.
			System.exit(1);
		}

		communityPanel.list.addItem(community.getName());
		
		peer = Peer.getLocalPeer();
		
		// Reuses the local peer's IM profile if it has one, otherwise builds one named IMUser:
		// plus the peer's URI.
		if (peer.supports(protocols[0])) {
			myProfile = peer.getProfile(protocols[0]);
		}
		else {
			myProfile = new UserProfile("IMUser:" + peer.getURI());
		}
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

	/**
	 * Linear search by name. A new community is appended and the panel list is rebuilt from the
	 * whole vector, so the list follows the order of communities.
	 */
	public void tryAdd(IMCommunity other) {
		boolean c = false;
		for (int i = 0; i < communities.size(); i++)
			if (((IMCommunity) communities.elementAt(i)).equals(other))
				c = true;
		if (c == false) {
			communities.addElement(other);
			communityPanel.list.removeAll();
			for (int a = 0; a < communities.size(); a++)
				communityPanel.list.addItem(((IMCommunity) communities.elementAt(a))
						.getName());
		}
	}

	/**
	 * Shows remote peers first and the local peer last. Each entry drops the "valrilor:" scheme,
	 * the first nine characters of the URI string.
	 */
	public void updateList() {
		if (this.peers.getPeers() != null) {
			Vector temp = this.peers.getPeers();
			String[] data = new String[temp.size() + 1];
			for (int a = 0; a < temp.size(); a++)
				data[a] = ((Peer) temp.elementAt(a)).getURI().toString().substring(9);
			data[temp.size()] = Peer.getLocalPeer().getURI().toString().substring(9);
			peoplePanel.list.setListData(data);
		}
		else {
			String[] data = new String[1];
			data[0] = Peer.getLocalPeer().getURI().toString().substring(9);
			peoplePanel.list.setListData(data);
		}
	}

	/**
	 * The text is "( " + profile text from index 18 + ":" + message + newline, tagged with the
	 * current community. Index 18 follows "( IMUser:valrilor:", so "( IMUser:valrilor:peer1 )"
	 * gives "peer1 )".
	 */
	public void send(String message) {
		String temp;
		temp = "(";
		temp += " ";
		temp = temp + this.myProfile.toString().substring(18);
		// When no community is joined, the message is tagged with null.
		IMMessage data = new IMMessage(temp + ":" + message + "\n", this.community);

		try {
			this.peers.send(new ValrilorMessage(IM_SEND_MESSAGE, protocols[0], data));
			System.out.println("IM: Sent a message to a peer!!!!!!!!!!!!!!!!!!!!!!1");
		}
		catch (Exception e) {
			Debug.message(this, "Error sending message..." + e);
		}

		// The local echo is appended even when the send fails.
		this.chatPanel.window.append(data.getMessage());
	}

	public UserProfile createProfile(ProfileAttribute[] attributes) {
		return new UserProfile(attributes[0].getValue(), protocols[0]);
	}

	public void handleValrilorEvent(ValrilorEvent event) {
		
		// Events are ignored until init has built the chat panel.
		if (chatPanel != null) {
			
			if (event instanceof EncounterEvent) {
				System.out.println("handling encounter event ...");
				peer = ((EncounterEvent) event).getEncounter().getPeer();
				System.out.println("Peer: '" + peer.getURI() + "' Encounters: "
						+ peer.getNumberOfEncounters());
				peers.add(peer);
				this.updateList();
			}
			if (event instanceof IncomingMessageEvent) {
				ValrilorMessage message = ((IncomingMessageEvent) event)
						.getMessage();
				// peer here is the last encountered or requesting peer, or the local peer set in
				// init.
				System.out.println("Peer: '" + peer.getURI() + "' Encounters: "
						+ peer.getNumberOfEncounters());
				if (message.getMessageType().equals(IM_SEND_MESSAGE)
						&& message.getBody() instanceof IMMessage) {
					IMMessage data = (IMMessage) message.getBody();
					// Text is shown only when a community is joined and the message's community
					// has the same name.
					if (community != null && community.equals(data.getCommunity()))
						chatPanel.window.append(data.getMessage() + "");
				}
	
				if (message.getMessageType().equals(IM_REQUEST_COMMUNITIES)) {
					peer = message.getSource();
					try {
						// Replies with only the current community. If none is joined the body is
						// null, and the receiver's instanceof check drops it.
						peer.send(new ValrilorMessage(IM_SEND_COMMUNITIES,
								protocols[0], community));
					}
					catch (Exception e) {}
				}
				if (message.getMessageType().equals(IM_SEND_COMMUNITIES)
						&& message.getBody() instanceof IMCommunity
						&& ((IMCommunity) message.getBody()).getName() != null) {
					// A reply whose community name is null is skipped before tryAdd.
					tryAdd((IMCommunity) message.getBody());
					updateList();
				}
			}
			else if (event instanceof ContextChangeEvent) {
				try {
					Debug.message(this, "handling Context event");
					PeerGroup tempPeers = ((ContextChangeEvent) event).getContext().getPeers();
					try {
						// The request carries no body, and peers answer with IM_SEND_COMMUNITIES.
						tempPeers.send(new ValrilorMessage(IM_REQUEST_COMMUNITIES,
								protocols[0], null));
					}
					catch (Exception e) {
						System.out.println(e);
					}
					// The context's group replaces the earlier one, so peers added on encounter
					// are dropped from this field.
					peers = tempPeers;
					updateList();
				}
				catch (Exception e) {
					System.out.println(e);
				}
			}
		}
	}

	/**********************/
	/** METHODS FOR GUI* */
	/**********************/
	public String getName() {
		return "Valrilor Instant Messanger Peerlet";
	}

	Vector panels = new Vector();

	/**
	 * Both overloads rebuild the vector on each call in the same order: chat, people, then
	 * community panels.
	 */
	public Vector getPanels() {
		panels = new Vector();
		panels.addElement(chatPanel);
		panels.addElement(peoplePanel);
		panels.addElement(communityPanel);
		return panels;
	}

	public Vector getPanels(UIManager ui) {
		panels = new Vector();
		panels.addElement(chatPanel);
		panels.addElement(peoplePanel);
		panels.addElement(communityPanel);
		return panels;
	}

}
