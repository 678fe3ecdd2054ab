/*
 * Pairs one sensor with the Sigs that receive its events.
 */
package cat.sig;

import cat.sensor.core.Sensor;

import java.util.Vector;

class Node {
	
	Sensor sensor;
	Vector sigs;
	public Node(Sensor s) {
		sensor = s;
		sigs = new Vector();
	}
}
