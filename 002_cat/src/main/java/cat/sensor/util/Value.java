/*
 * Holds one sensor reading, an optional second part (such as the two Doubles Sig.send reads for
 * GPS), whether it came from a remote agent, and which agent. Constructors without an Agent leave
 * it null and mark the value local.
 */
package cat.sensor.util;

import cat.sig.Agent;

public class Value {
	private Object value;
	private Object secondary;
	
	private boolean remote;
	private Agent from;
	
	public Value(Object value) {
		remote = false;
		this.value = value;
	}
	
	public Value(Object value, Object secondary) {
		remote = false;
		this.value = value;
		this.secondary = secondary;
	}
	
	public Value(Object agent_value, Agent agent, boolean isremote) {
		this.value = agent_value;
		this.remote = isremote;
		this.from = agent;
	}
	
	public Value(Object agent_value, Object secondary, Agent agent, boolean isremote) {
		this.value = agent_value;
		this.secondary = secondary;
		this.remote = isremote;
		this.from = agent;
	}	
	
	public Object getValue () {
		return value;
	}
	
	public Object getSecondaryValue () {
		return secondary;
	}
	
	public boolean isRemote() {
		return remote;
	}
	
	public Agent getAgent() {
		return from;
	}
}
