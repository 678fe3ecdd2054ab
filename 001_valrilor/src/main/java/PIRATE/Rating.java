package PIRATE;

import java.io.Serializable;

/**
 * A rating and the handle of whoever gave it.
 */
public class Rating implements Serializable {
	private int rating;
	private String handle;

	public Rating(int rating, String handle) {
		this.rating = rating;
		this.handle = handle;
	}

	public int getRating() { return rating; }

	public String getHandle() { return handle; }
}
