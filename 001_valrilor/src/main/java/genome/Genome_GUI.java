/*
 * Shows two text areas filled from the peerlet's getMyCreatures and getNearbyCreatures, and sends
 * battle or breed requests. request finds one of my creatures by exact name in peerlet.creatures.
 * It then looks up the typed nearby name with findPeer and findCreature. It sends that peer a
 * ValrilorMessage on the peerlet's first protocol, whose body is a two-element Vector holding my
 * creature and then the nearby one. The two buttons differ only in the message type they pass to
 * request. UpdaterThread calls update once a second once the peerlet has this panel.
 */
package genome;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

import unnamed.GenomePeerlet;
import valrilor.gui.UIManager;
import valrilor.network.MessageType;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;

/**
 * The game panel: my creatures and the nearby ones, and a battle or breeding request for one of
 * mine and a nearby one, sent to the peer of the nearby creature.
 */
public class Genome_GUI extends JPanel {
	public TextArea myCreatures = new TextArea("", 4, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
	public TextArea nearbyCreatures = new TextArea("", 4, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
	public TextField mineField = new TextField(12);
	public TextField theirsField = new TextField(12);
	public Button battleButton = new Button("Battle");
	public Button breedButton = new Button("Breed");
	public Label status = new Label("");
	GenomePeerlet peerlet;

	public Genome_GUI(GenomePeerlet peerlet, UIManager ui) {
		this.peerlet = peerlet;
		setLayout(null);
		Label mine = new Label("My creatures:");
		add(mine);
		mine.setBounds(10, 2, 200, 14);
		add(myCreatures);
		myCreatures.setBounds(10, 17, 220, 60);
		Label nearby = new Label("Nearby creatures:");
		add(nearby);
		nearby.setBounds(10, 80, 200, 14);
		add(nearbyCreatures);
		nearbyCreatures.setBounds(10, 95, 220, 60);
		add(mineField);
		mineField.setBounds(10, 160, 105, 22);
		add(theirsField);
		theirsField.setBounds(125, 160, 105, 22);
		add(battleButton);
		battleButton.setBounds(20, 190, 90, 22);
		add(breedButton);
		breedButton.setBounds(130, 190, 90, 22);
		add(status);
		status.setBounds(10, 218, 220, 15);
		battleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				request(Genome_GUI.this.peerlet.GENOME_REQUEST_BATTLE);
			}
		});
		breedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				request(Genome_GUI.this.peerlet.GENOME_REQUEST_BREED);
			}
		});
	}

	/** Shows the creature lists as they are now. */
	public void update() {
		// An area is reset only when its text changed, so a once-a-second refresh with the same
		// lists leaves it untouched.
		String mine = peerlet.getMyCreatures();
		if (!mine.equals(myCreatures.getText()))
			myCreatures.setText(mine);
		String nearby = peerlet.getNearbyCreatures();
		if (!nearby.equals(nearbyCreatures.getText()))
			nearbyCreatures.setText(nearby);
	}

	void request(MessageType type) {
		Creature mine = null;
		// The loop does not stop at a match, so if two of my creatures share a name the last one
		// is used.
		for (int i = 0; i < peerlet.creatures.size(); i++)
			if (((Creature) peerlet.creatures.elementAt(i)).getName().equals(mineField.getText()))
				mine = (Creature) peerlet.creatures.elementAt(i);
		Peer peer = peerlet.findPeer(theirsField.getText());
		// Only mine and peer gate the send; theirs goes into the pair as found, null included.
		Creature theirs = peerlet.findCreature(theirsField.getText());
		if (mine == null || peer == null) {
			status.setText("Name one of yours and a nearby one");
			return;
		}
		// Element 0 is the local creature and element 1 is the nearby one.
		Vector pair = new Vector();
		pair.addElement(mine);
		pair.addElement(theirs);
		try {
			// Any exception from send is reported in the status as an unreachable peer and is not
			// rethrown.
			peer.send(new ValrilorMessage(type, peerlet.protocols[0], pair));
			status.setText("Asked " + peer.getURI());
		} catch (Exception e) {
			status.setText("Could not reach " + peer.getURI());
		}
	}
}
