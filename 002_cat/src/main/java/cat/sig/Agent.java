/*
 * Identifies an agent by id, host and port and carries its Profile. Being Serializable, as Profile
 * is, lets it sit in message content, where SigManager places agent lists inside sig requests.
 * When no host or profile is given, the constructors default the host to "localhost" and the
 * profile to an empty Profile.
 */
package cat.sig;

import java.io.Serializable;

public class Agent implements Serializable {
    private String id;
    private int port;
    private String host;
    private Profile profile;

    public Agent(String id, int port) {
    	this.host = "localhost";
    	this.profile = new Profile();
        this.id = id;
        this.port = port;
    }

    public Agent(String id, int port, String host) {
    	this.profile = new Profile();
    	this.id = id;
        this.port = port;
        this.host = host;
    }

    public Agent(String id, int port, String host, Profile profile) {
        this.id = id;
        this.port = port;
    	this.host = host;
        this.profile = profile;
    }

    public Agent(String id, int port, Profile profile) {
    	this.host = "localhost";
    	this.id = id;
        this.port = port;
        this.profile = profile;
    }
	/**
	 * @return Returns the port.
	 */
	public int getPort() {
		return port;
	}
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return Returns the host.
	 */
	public String getHost() {
		return host;
	}
    
    /**
     * Casting before the call makes overload resolution pick equals(Agent), so comparisons made
     * through Object, as Vector.remove and contains do, use all four fields.
     */
    public boolean equals(Object obj) {
    	if (obj instanceof Agent)
    		return equals((Agent)obj);
    	else
    		return false;
    }
    
    /**
     * Requires a non-null id, host and profile on this agent; the profile comparison resolves to
     * Profile.equals(Profile) because getProfile is typed Profile.
     */
    public boolean equals(Agent peer) {
    	if (peer != null && id.equals(peer.getId()) && host.equals(peer.getHost()) && port == peer.getPort() && profile.equals(peer.getProfile()))
    		return true;
    	else
    		return false;
    }
    
    /**
     * Agrees with equals: equal agents have the same id and port.
     */
    public int hashCode() {
    	return id.hashCode() + port;
    }
    
    public String toString() {
    	return new StringBuffer("Agent").append("(")
    							.append(id).append(",")
    							.append(host).append(",")
    							.append(port)
    							.append(")")
    							.toString();
    }

	/**
	 * @return Returns the profile.
	 */
	public Profile getProfile() {
		return profile;
	}
	/*
	 * @param profile The profile to set.
	 */
	public void setProfile(Profile profile) {
		this.profile = profile;
	}
}
