/*
 * Names a chat community. Two communities match by name, and the no-argument constructor uses
 * ValrilorCommunity.
 */
package unnamed;

import java.io.Serializable;

public class IMCommunity implements Serializable {

	private String name;

	public IMCommunity(String name) {
		this.name = name;
	}

	public IMCommunity() {
		this.name = "ValrilorCommunity";
	}

	public boolean equals(IMCommunity other) {
		return other != null && this.name.equals(other.getName());
	}

	public String getName() {
		return name;
	}
}
