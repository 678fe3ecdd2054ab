/*
 * Shows a RatedCollection read-only, one line per entry from its toString, and clears and refills
 * the whole list on each setRemoteSongs call.
 */
package PIRATE;

import java.awt.Label;
import java.awt.List;

import javax.swing.JPanel;

import unnamed.PIRATEPeerlet;

/**
 * The songs rated by nearby peers, each with whose rating it is.
 */
public class RemoteSongsPanel extends JPanel {
	public Label label = new Label("Ratings around you:");
	public List list = new List();

	public RemoteSongsPanel(PIRATEPeerlet peerlet) {
		setLayout(null);
		add(label);
		label.setBounds(20, 5, 180, 15);
		add(list);
		list.setBounds(20, 22, 200, 210);
	}

	public void setRemoteSongs(RatedCollection songs) {
		list.removeAll();
		// Each row is RatedSong.toString, for example "5  A - B (c)".
		for (int i = 0; i < songs.numSongs(); i++)
			list.add(songs.getSong(i).toString());
	}
}
