package cat.sig;

import java.io.Serializable;

/**
 * Serializable because it travels inside Agent.
 */
public class Profile implements Serializable{

    private String displayname;
	private String location;
	private boolean available;
	/**
	 * Empty strings rather than nulls, so equals and toString work on a fresh profile.
	 */
	public Profile() {
	    this.displayname = "";
		this.location = "";
		this.available = false;
	}
	public Profile(String name, String location, boolean available) {
	    this.displayname = name;
		this.location = location;
		this.available = available;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return displayname;
	}
	/**
	 * @return Returns the available.
	 */
	public boolean isAvailable() {
		return available;
	}
	/**
	 * @return Returns the location.
	 */
	public String getLocation() {
		return location;
	}
	/**
	 * @param location The location to set.
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
	    this.displayname = name;
	}
	/**
	 * @param available - available or not
	 */
	public void setAvailable(boolean available) {
        this.available = available;
    }
	
	/**
	 * Overloads rather than overrides Object.equals. Agent.equals reaches it because getProfile is
	 * typed Profile. A null name or location set later makes this throw.
	 */
	public boolean equals(Profile p) {
		if (p != null && displayname.equals(p.getName()) && location.equals(p.getLocation()) && available == p.isAvailable())
			return true;
		else
			return false;
	}
	
	public String toString() {
		return new StringBuffer().append("Profile:\n")
							.append(" Name: ").append(displayname).append("\n")
							.append(" Location: ").append(location).append("\n")
							.append(" Available?: ").append(new Boolean(available).toString())
							.toString();
	}
}
