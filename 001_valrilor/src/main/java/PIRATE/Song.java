package PIRATE;

import java.io.Serializable;

/**
 * A song of an mp3 file; its rating comes from the file's comment tag, 0 when unrated.
 */
public class Song implements Serializable {
	private String artist;
	private String title;
	private int rating;
	private String filename;

	public Song(String artist, String title, int rating, String filename) {
		this.artist = artist;
		this.title = title;
		this.rating = rating;
		this.filename = filename;
	}

	public String getArtist() { return artist; }

	public String getTitle() { return title; }

	public int getRating() { return rating; }

	public String getFilename() { return filename; }

	public boolean isRated() { return rating > 0; }

	public String toString() {
		return artist + " - " + title;
	}
}
