/*
 * Request event holding the offered and wanted sensor vectors plus an agents vector; it passes no
 * single agent, so getAgent returns null.
 */
package cat.sig.event;

import java.util.Vector;

public class SigRequestEvent extends SigEvent {
	private Vector wanted;
	private Vector giving;
	private Vector agents;

	public SigRequestEvent(String sig, Vector giving, Vector wanted,
			Vector agents) {
		super(sig, null);
		this.wanted = wanted;
		this.giving = giving;
		this.agents = agents;
	}

	public Vector getGivingSensors() {
		return giving;
	}

	public Vector getWantedSensors() {
		return wanted;
	}

	public Vector getAgents() {
		return agents;
	}

}
