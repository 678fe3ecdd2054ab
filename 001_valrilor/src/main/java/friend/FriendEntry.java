/*
 * Keeps one encounter count for a URI and exposes it through ProfileEntry: the count starts at 1,
 * incrementEnc raises it, getNumEnc and getData read it, and toString prints whatever getData
 * returns.
 */
package friend;

import java.io.Serializable;

import valrilor.profile.ProfileEntry;

public class FriendEntry implements ProfileEntry {
	
	String theURI = "";
	public FriendEntry(String URI) {
		theURI = URI;
	}
	
	/**
	 * The creation of the entry counts as one encounter, so after two incrementEnc calls getNumEnc
	 * returns 3.
	 */
	int numEnc = 1;
	long created;
	long lastMod;
	
	public void incrementEnc() { numEnc ++; }
	public int getNumEnc() { return numEnc; }
	
	/* (non-Javadoc)
	 * @see valrilor.profile.ProfileEntry#getData()
	 */
	public Serializable getData() {
		// Boxes the count so it travels as a Serializable with the mime type "INTEGER"; toString
		// prints this value, for example "3".
		return new Integer(numEnc);
	}

	/* (non-Javadoc)
	 * @see valrilor.profile.ProfileEntry#getCreated()
	 */
	public long getCreated() {
		return created;
	}

	/* (non-Javadoc)
	 * @see valrilor.profile.ProfileEntry#getLastModified()
	 */
	public long getLastModified() {
		return lastMod;
	}

	/* (non-Javadoc)
	 * @see valrilor.profile.ProfileEntry#getMimeType()
	 */
	public String getMimeType() {
		return "INTEGER";
	}

	/* (non-Javadoc)
	 * @see valrilor.profile.ProfileEntry#getURI()
	 */
	public String getURI() {
		return theURI;
	}

	/* (non-Javadoc)
	 * @see valrilor.profile.ProfileEntry#getVersion()
	 */
	public int getVersion() {
		return 1;
	}

	/* (non-Javadoc)
	 * @see valrilor.profile.ProfileEntry#setData(java.io.Serializable)
	 */
	public void setData(Serializable data) {
	}

	/* (non-Javadoc)
	 * @see valrilor.profile.ProfileEntry#setMimeType(java.lang.String)
	 */
	public void setMimeType(String mimeType) {
	}

	/* (non-Javadoc)
	 * @see valrilor.profile.ProfileEntry#setURI(java.lang.String)
	 */
	public void setURI(String uri) {
	}
	
	public String toString() {
		return this.getData().toString();
	}
}
