/*
 * Runs a peer-to-peer creature game over the GENOME protocol. On each encounter it sends the local
 * creatures to the peer it met, keeps the creature lists that other peers send, and answers battle
 * and breed requests. Each incoming request is echoed back as an accept message, and the accept
 * handlers run battle or breed locally on the two creatures in the body. Known peers and their
 * creature lists sit in two parallel vectors that share indexes, which findPeer relies on. The
 * peer field is overwritten by each handled event and is where accept sends its reply.
 */
package unnamed;

import genome.BeginPanel;
import genome.Creature;
import genome.EnterDNAPanel;
import genome.Genome_GUI;
import genome.UpdaterThread;

import java.io.IOException;
import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.discovery.EncounterEvent;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.gui.UIManager;
import valrilor.network.IncomingMessageEvent;
import valrilor.network.MessageType;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.protocol.ProtocolType;
import valrilor.system.Valrilor;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

public class GenomePeerlet extends AbstractPeerlet {
	/*************** Genome Specific code ***************/
	public ProtocolType[] protocols = new ProtocolType[] { new ProtocolType("GENOME") };

	public MessageType GENOME_REQUEST_BATTLE = new MessageType("GENOME:Request_Battle");
	public MessageType GENOME_REQUEST_BREED = new MessageType("GENOME:Request_Breed");
	public MessageType GENOME_BREED_ACCEPT = new MessageType("GENOME:Breed_Request_Accepted");
	public MessageType GENOME_BREED_DENY = new MessageType("GENOME:Breed_Request_Denied");
	public MessageType GENOME_BATTLE_ACCEPT = new MessageType("GENOME:Battle__Request_Accepted");
	public MessageType GENOME_BATTLE_DENY = new MessageType("GENOME:Battle_Request_Denied");
	public MessageType GENOME_PRESENT_CREATURES = new MessageType("GENOME:Present_Creatures");
	public Peer peer;
	/**
	 * Parallel to other_creatures: the peer at index i here owns the creature list at index i
	 * there.
	 */
	public Vector peers = new Vector();
	public Vector other_creatures = new Vector();
	public Vector creatures = new Vector();
	public int[] masterDNA;
	public Genome_GUI gui;

	public UserProfile createProfile(ProfileAttribute[] attributes) {
		// Expects at least one attribute, and only the first value names the profile.
		return new UserProfile(attributes[0].getValue(), protocols[0]);
	}

	public void init() {
		// register to receive ValrilorEvents of type EncounterEvent
		Debug.message(this, "Initializing...");
		Valrilor.getServices().EventBus_Subscribe(this, EventTypes.ENCOUNTER_EVENT);
		updater = new UpdaterThread(this);
		updater.start();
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

	public void handleValrilorEvent(ValrilorEvent event) {
		// Every event is dropped until getPanels(UIManager) sets gui.
		if (gui != null) {
			System.out.println("receiving valrilor event:" + event.toString());
			if (event instanceof EncounterEvent) {
				System.out.println("handling encounter event ...");
				peer = ((EncounterEvent) event).getEncounter().getPeer();
				System.out.println("Peer: '" + peer.getURI() + "' Encounters: "
						+ peer.getNumberOfEncounters());

				// send out creature data
				try {
					// The whole local creatures vector goes as the body; a failed send is only
					// logged and is not retried.
					peer.send(new ValrilorMessage(GENOME_PRESENT_CREATURES, protocols[0], creatures));
				}
				catch (IOException ioe) {
					System.out.println("couldn't send message to peer " + peer);
				}
			}
			else if (event instanceof IncomingMessageEvent) {
				System.out.println("handling IncomingMessage event ...");
				ValrilorMessage msg = ((IncomingMessageEvent) event).getMessage();
				System.out.println("handling message " + msg.getMessageType());
				if (msg.getMessageType().equals(GENOME_PRESENT_CREATURES)) {
					System.out.println("receiving GENOME_PRESENT_CREATURES ...");
					// replace the creatures of a known peer, or remember a new peer
					peer = msg.getSource();
					// A body that is not a Vector holding only Creatures is dropped before either
					// list changes.
					if (!isCreatureList(msg.getBody()))
						return;
					Vector other = (Vector) msg.getBody();
					// The loop has no break, so every stored entry with this URI gets the new list
					// and checker counts them. Zero means the peer is new, so the peer and its
					// list are appended together to keep the indexes aligned.
					int checker = 0;
					for (int i = 0; i < peers.size(); i++) {
						if (((Peer) peers.elementAt(i)).getURI().equals(peer.getURI())) {
							other_creatures.setElementAt(other, i);
							checker++;
						}

					}
					if (checker == 0) {
						peers.addElement(peer);
						other_creatures.addElement(other);
					}
				}
				else if (msg.getMessageType().equals(GENOME_REQUEST_BATTLE)) {
					System.out.println("receiving GENOME_REQUEST_BATTLE ...");

					// accept replies to this field, so it must be set from the message source
					// before the call.
					peer = msg.getSource();
					Vector creatureStuff = (Vector) msg.getBody();
					accept(GENOME_BATTLE_ACCEPT, creatureStuff);
				}
				else if (msg.getMessageType().equals(GENOME_REQUEST_BREED)) {
					System.out.println("receiving GENOME_REQUEST_BREED ...");

					peer = msg.getSource();
					Vector creatureStuff = (Vector) msg.getBody();
					accept(GENOME_BREED_ACCEPT, creatureStuff);
				}
				else if (msg.getMessageType().equals(GENOME_BATTLE_ACCEPT)) {
					System.out.println("receiving GENOME_BATTLE_ACCEPT ...");

					peer = msg.getSource();
					// The body must hold at least two Creatures; elements 0 and 1 become a and b.
					if (!isCreaturePair(msg.getBody()))
						return;
					Vector creatureStuff = (Vector) msg.getBody();
					this.battle((Creature) creatureStuff.elementAt(0), (Creature) creatureStuff
							.elementAt(1));

				}
				else if (msg.getMessageType().equals(GENOME_BATTLE_DENY)) {
					System.out.println("receiving GENOME_BATTLE_DENY ...");
					peer = msg.getSource();
				}
				else if (msg.getMessageType().equals(GENOME_BREED_ACCEPT)) {

					peer = msg.getSource();
					if (!isCreaturePair(msg.getBody()))
						return;
					Vector creatureStuff = (Vector) msg.getBody();
					this.breed((Creature) creatureStuff.elementAt(0), (Creature) creatureStuff
							.elementAt(1));
				}
				else if (msg.getMessageType().equals(GENOME_BREED_DENY)) {
					peer = msg.getSource();
				}

			}
		}
	}

	/**
	 * Answers a request with its own creatures; the requester's accept handler settles it.
	 */
	private void accept(MessageType type, Vector creatureStuff) {
		// The reply body is the request's body unchanged, so the requester's accept handler gets
		// back the same creatures it sent.
		try {
			peer.send(new ValrilorMessage(type, protocols[0], creatureStuff));
		}
		catch (IOException ioe) {
			System.out.println("couldn't send message to peer " + peer);
		}
	}

	/**
	 * An empty Vector passes this check and replaces that peer's list with nothing.
	 */
	private static boolean isCreatureList(Object body) {
		if (!(body instanceof Vector))
			return false;
		Vector v = (Vector) body;
		for (int i = 0; i < v.size(); i++) {
			if (!(v.elementAt(i) instanceof Creature))
				return false;
		}
		return true;
	}

	/**
	 * Elements after the first two are allowed and ignored.
	 */
	private static boolean isCreaturePair(Object body) {
		if (!(body instanceof Vector))
			return false;
		Vector v = (Vector) body;
		return v.size() >= 2 && v.elementAt(0) instanceof Creature
				&& v.elementAt(1) instanceof Creature;
	}

	/**
	 * Compares scores. When a's score is at most b's, every local creature with a's name gets
	 * incRank; otherwise each gets decRank. Returns the difference: scores 5 and 8 give -3 along
	 * with an incRank.
	 */
	public int battle(Creature a, Creature b) {
		int a_survive = a.getScore();
		int b_survive = b.getScore();

		if (a_survive <= b_survive) {
			for (int i = 0; i < creatures.size(); i++) {
				if (a.getName().equals(((Creature) creatures.elementAt(i)).getName()))
					((Creature) creatures.elementAt(i)).incRank();
			}

			return a_survive - b_survive;
		}
		else {
			for (int i = 0; i < creatures.size(); i++) {
				if (a.getName().equals(((Creature) creatures.elementAt(i)).getName()))
					((Creature) creatures.elementAt(i)).decRank();
			}
			return a_survive - b_survive;
		}

	}

	public int breed(Creature a, Creature b) {

		// 10*random()/3 lies in [0, 3.33), so the cast gives 0 to 3 and the count is 1 to 4.
		int children = (int) (10.0 * Math.random() / 3.0) + 1; // 1 - 4
		int base = (a.getScore() + b.getScore()) / 2;
		int location = base;
		Creature child;
		for (int i = 0; i < children; i++) {
			// Each child's score is the parents' mean minus 0 to 9. For example, scores 20 and 31
			// give base 25 (integer division) and child scores from 16 to 25.
			location = base - (int) (10.0 * Math.random());
			// Every child is named nameless, takes a's master and is added to the local creatures
			// vector.
			child = new Creature("nameless", "", a.getMaster());
			child.setScore(location);
			creatures.addElement(child);
		}
		return children;
	}

	/**
	 * Builds one toString line per creature, each ending in a newline; returns an empty string
	 * when there are none.
	 */
	public String getMyCreatures() {
		String ans = "";
		for (int i = 0; i < creatures.size(); i++) {
			ans += ((Creature) creatures.elementAt(i)).toString();
			ans += "\n";
		}
		return ans;
	}

	public String getNearbyCreatures() {
		String ans = "";
		for (int i = 0; i < other_creatures.size(); i++) {
			for (int a = 0; a < ((Vector) other_creatures.elementAt(i)).size(); a++) {
				ans += ((Creature) ((Vector) other_creatures.elementAt(i)).elementAt(a))
						.toString();
				ans += "\n";
			}
		}
		return ans;
	}

	/**
	 * Searches every remote list by creature name. The last match wins and null means no match;
	 * the index of the matching list picks the peer from peers.
	 */
	public Peer findPeer(String name) {
		Peer best = null;
		for (int i = 0; i < other_creatures.size(); i++) {
			for (int a = 0; a < ((Vector) other_creatures.elementAt(i)).size(); a++) {
				if (name.equals(((Creature) ((Vector) other_creatures.elementAt(i)).elementAt(a))
						.getName()))
					best = (Peer) peers.elementAt(i);
			}
		}
		return best;
	}

	/**
	 * Runs the same search as findPeer but returns the creature itself, again the last match or
	 * null.
	 */
	public Creature findCreature(String name) {
		Creature best = null;
		for (int i = 0; i < other_creatures.size(); i++) {
			for (int a = 0; a < ((Vector) other_creatures.elementAt(i)).size(); a++) {
				if (name.equals(((Creature) ((Vector) other_creatures.elementAt(i)).elementAt(a))
						.getName()))
					best = (Creature) ((Vector) other_creatures.elementAt(i)).elementAt(a);
			}
		}
		return best;
	}

	/**********************/
	/** METHODS FOR GUI* */
	/**********************/
	public String getName() {
		return "Genome Peerlet";
	}

	Vector panels = new Vector();

	Thread updater;

	/**
	 * Creating gui here lets handleValrilorEvent start acting. Each call adds three panels to the
	 * panels field (start, DNA entry, then the game GUI) and returns that same vector.
	 */
	public Vector getPanels(UIManager ui) {
		gui = new Genome_GUI(this, ui);
		BeginPanel begin = new BeginPanel(gui, ui, this);
		panels.addElement(begin);
		EnterDNAPanel b = new EnterDNAPanel(gui, ui, this);
		panels.addElement(b);
		panels.addElement(gui);
		return panels;
	}

}
