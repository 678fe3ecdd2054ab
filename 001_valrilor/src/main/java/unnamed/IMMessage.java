/*
 * Serializable chat payload that pairs text with its community. Receivers show the text only when
 * this community matches theirs by name.
 */
package unnamed;

import java.io.Serializable;

public class IMMessage implements Serializable {
	private IMCommunity community;
	private String message;

	public IMMessage(String message, IMCommunity community) {
		this.message = message;
		this.community = community;
	}

	/**
	 * Defaults to the community named "ValrilorCommunity".
	 */
	public IMMessage(String message) {
		this.message = message;
		this.community = new IMCommunity();
	}

	public IMCommunity getCommunity() {
		return community;
	}

	public String getMessage() {
		return message;
	}
}
