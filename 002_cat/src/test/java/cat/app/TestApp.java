package cat.app;

import java.util.Vector;

import cat.sig.Agent;

/** A context application that records what it is asked and told and keeps its sensor queue. */
public class TestApp extends ContextApp {

	public Vector asked = new Vector();
	public Vector joined = new Vector();

	public TestApp(String ID, int port) {
		super(ID, port);
	}

	public boolean joinSig(String sig, Vector contextApps, Vector wantedSensors, Vector givingSensors) {
		asked.add(sig);
		return true;
	}

	public void joinedSig(String sig, Agent agent) {
		joined.add(sig + " " + agent.getId());
	}

	public void run() {
	}
}
