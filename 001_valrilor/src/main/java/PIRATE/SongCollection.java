package PIRATE;

import java.io.Serializable;
import java.util.Vector;

/**
 * The songs of a peer. It travels as a message body.
 */
public class SongCollection implements Serializable {
	private Vector songs = new Vector();

	public void add(Song song) {
		songs.addElement(song);
	}

	public int numSongs() {
		return songs.size();
	}

	public Song getSong(int i) {
		return (Song) songs.elementAt(i);
	}

	/** Highest rating first. */
	public void sortByRating() {
		for (int i = 1; i < songs.size(); i++) {
			Song s = getSong(i);
			int j = i;
			while (j > 0 && getSong(j - 1).getRating() < s.getRating()) {
				songs.setElementAt(songs.elementAt(j - 1), j);
				j--;
			}
			songs.setElementAt(s, j);
		}
	}
}
