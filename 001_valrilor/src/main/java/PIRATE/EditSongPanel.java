/*
 * Loads an mp3 file's artist, title and comment tag into a small form, lets the user type a
 * whole-number rating, and writes it back as the file's comment tag. loadMP3 must run before save
 * does anything, because it sets mp3. save checks mp3 and clears it after a successful write, so
 * pressing Save again without reloading returns at once. Only after the tags are written does save
 * call the peerlet's saveSong(0).
 */
package PIRATE;

import helliker.id3.MP3File;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import unnamed.PIRATEPeerlet;

/**
 * Shows a song and its rating; Save writes the rating into the file's comment tag.
 */
public class EditSongPanel extends JPanel {
	public Label songLabel = new Label("");
	public TextField ratingField = new TextField(5);
	public Button saveButton = new Button("Save");
	public Label status = new Label("");
	PIRATEPeerlet peerlet;
	/**
	 * The file whose tags are being edited; null before any load, after a failed load, and after a
	 * successful save.
	 */
	MP3File mp3;

	public EditSongPanel(PIRATEPeerlet peerlet) {
		this.peerlet = peerlet;
		setLayout(null);
		add(songLabel);
		songLabel.setBounds(20, 20, 200, 15);
		Label ratingLabel = new Label("Rating:");
		add(ratingLabel);
		ratingLabel.setBounds(20, 60, 60, 15);
		add(ratingField);
		ratingField.setBounds(85, 56, 60, 22);
		add(saveButton);
		saveButton.setBounds(65, 100, 90, 22);
		add(status);
		status.setBounds(20, 135, 200, 15);
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
	}

	/**
	 * If opening or reading the file throws, mp3 is set to null so a later Save does nothing, and
	 * the status names the file.
	 */
	public void loadMP3(String filename) {
		try {
			mp3 = new MP3File(filename);
			songLabel.setText(mp3.getArtist() + " - " + mp3.getTitle());
			ratingField.setText(mp3.getComment());
			status.setText("");
		} catch (Exception e) {
			mp3 = null;
			status.setText("Can't read " + filename);
		}
	}

	void save() {
		if (mp3 == null)
			return;
		try {
			// The parsed value is thrown away; this only checks that the trimmed text is an
			// integer, so " 4 " passes and "4.5" or an empty field fails.
			Integer.parseInt(ratingField.getText().trim());
		} catch (NumberFormatException e) {
			status.setText("A rating is a number");
			return;
		}
		try {
			// The trimmed text, not the parsed number, goes into the tag, so " 07" is stored as
			// "07".
			mp3.setComment(ratingField.getText().trim());
			mp3.writeTags();
			mp3 = null;
		} catch (Exception e) {
			status.setText("Can't save: " + e.getMessage());
			return;
		}
		// Reached only when the tags were written without an exception.
		peerlet.saveSong(0);
	}
}
