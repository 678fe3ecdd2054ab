package PIRATE;

import java.io.Serializable;
import java.util.Vector;

/**
 * Rated songs, each with whose rating it is.
 */
public class RatedCollection implements Serializable {
	private Vector songs = new Vector();

	public void add(RatedSong song) {
		songs.addElement(song);
	}

	public int numSongs() {
		return songs.size();
	}

	public RatedSong getSong(int i) {
		return (RatedSong) songs.elementAt(i);
	}
}
