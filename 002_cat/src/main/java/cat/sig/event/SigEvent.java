/*
 * Base for sig events; the sig string is also the EventObject source, and the agent passed in may
 * be null.
 */
package cat.sig.event;

import cat.sig.Agent;

import java.io.Serializable;
import java.util.EventObject;

public abstract class SigEvent extends EventObject implements Serializable {
	private String sig;
	private Agent agent;

	public SigEvent(String sig, Agent agent) {
		super(sig);
		this.sig = sig;
		this.agent = agent;
	}

	public String getSig() {
		return sig;
	}

	public Agent getAgent() {
		return agent;
	}
}
