package PIRATE;

import java.io.Serializable;
import java.util.Vector;

/**
 * Rated songs, each with whose rating it is.
 */
public class RatedCollection implements Serializable {
	private Vector songs = new Vector();

	/** A rating of the same song from the same handle replaces the earlier one. */
	public void add(RatedSong song) {
		for (int i = 0; i < songs.size(); i++) {
			if (getSong(i).getSong().toString().equals(song.getSong().toString())
				&& getSong(i).getRating().getHandle().equals(song.getRating().getHandle())) {
				songs.setElementAt(song, i);
				return;
			}
		}
		songs.addElement(song);
	}

	public int numSongs() {
		return songs.size();
	}

	public RatedSong getSong(int i) {
		return (RatedSong) songs.elementAt(i);
	}
}
