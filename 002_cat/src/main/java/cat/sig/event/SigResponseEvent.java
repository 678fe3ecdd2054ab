/*
 * Response to a sig carrying the offered sensors, a boolean answer and the agent given to the
 * constructor.
 */
package cat.sig.event;

import cat.sig.Agent;

import java.util.Vector;

public class SigResponseEvent extends SigEvent {
	private Vector giving;
	private boolean response;

	public SigResponseEvent(String sig, Vector giving, boolean response,
			Agent agent) {
		super(sig, agent);
		this.giving = giving;
		this.response = response;
	}

	public Vector getGivingSensors() {
		return giving;
	}

	public boolean getResponse() {
		return response;
	}

}
