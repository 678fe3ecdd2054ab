/*
 * Pairs a Song with the Rating given to it and formats both, with the rater's handle, as one list
 * line.
 */
package PIRATE;

import java.io.Serializable;

/**
 * A song with whose rating it is.
 */
public class RatedSong implements Serializable {
	private Song song;
	private Rating rating;

	public RatedSong(Song song, Rating rating) {
		this.song = song;
		this.rating = rating;
	}

	public Song getSong() { return song; }

	public Rating getRating() { return rating; }

	public String toString() {
		// Rating 5 of "A - B" by handle "c" gives "5  A - B (c)".
		return rating.getRating() + "  " + song + " (" + rating.getHandle() + ")";
	}
}
