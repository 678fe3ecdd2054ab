/*
 * Fills a list from a SongCollection, one row per song, showing its rating or "-" when it is
 * unrated. Edit Rating passes the selected row's index to the peerlet's editSong. Row i shows song
 * i of the collection last given to setMySongs.
 */
package PIRATE;

import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import unnamed.PIRATEPeerlet;

/**
 * My songs with their ratings; Edit Rating opens the selected one in the edit panel.
 */
public class MySongsPanel extends JPanel {
	public Label label = new Label("My songs:");
	public List list = new List();
	public Button editButton = new Button("Edit Rating");
	PIRATEPeerlet peerlet;

	public MySongsPanel(PIRATEPeerlet peerlet) {
		this.peerlet = peerlet;
		setLayout(null);
		add(label);
		label.setBounds(20, 5, 180, 15);
		add(list);
		list.setBounds(20, 22, 200, 180);
		add(editButton);
		editButton.setBounds(65, 210, 110, 22);
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// -1 means no row is selected, and then nothing is passed on.
				if (list.getSelectedIndex() != -1)
					MySongsPanel.this.peerlet.editSong(list.getSelectedIndex());
			}
		});
	}

	public void setMySongs(SongCollection songs) {
		list.removeAll();
		for (int i = 0; i < songs.numSongs(); i++) {
			Song s = songs.getSong(i);
			// A song rated 4 shows as "4  Artist - Title", and one with rating 0 shows as "-
			// Artist - Title".
			list.add((s.isRated() ? "" + s.getRating() : "-") + "  " + s);
		}
	}
}
