package cat.app;

import cat.sensor.core.Sensor;
import cat.sensor.core.SensorListener;
import cat.sensor.core.SensorManager;
import cat.sensor.event.SensorDataEvent;
import cat.sensor.event.SensorStatusEvent;
import cat.sensor.soft.AndSensor;
import cat.sensor.soft.CallableSensor;
import cat.sensor.util.Value;
import cat.sig.Agent;

import java.util.Vector;

/**
 * An example context application: it says yes to every interest group, reports the groups it
 * joins and prints what its sensors report, AND and CALLABLE (derived from SOUND and LIGHT)
 * among them.
 * <pre>
 *   java cat.app.ExampleApp ID PORT [PEERPORT]
 * </pre>
 * With PEERPORT it forms the group "group" with the agent on that port, giving its SOUND, LIGHT
 * and GPS readings and asking for the same.
 */
public class ExampleApp extends ContextApp {

	public ExampleApp(String ID, int port) {
		super(ID, port);
		SensorManager sensors = getContextManager().getSensorManager();
		Sensor[] derived = { new AndSensor("AND"), new CallableSensor("CALLABLE") };
		for (int i = 0; i < derived.length; i++) {
			sensors.getSensor("SOUND").addSensorListener((SensorListener) derived[i]);
			sensors.getSensor("LIGHT").addSensorListener((SensorListener) derived[i]);
			derived[i].addSensorListener(this);
		}
	}

	public boolean joinSig(String sig, Vector contextApps, Vector wantedSensors, Vector givingSensors) {
		System.out.println("Asked to join " + sig + " with " + contextApps + ": yes");
		return true;
	}

	public void joinedSig(String sig, Agent agent) {
		System.out.println("Joined " + sig + " with " + agent);
	}

	/** Prints each queued sensor event. */
	public void run() {
		while (true) {
			try { Thread.sleep(200); }
			catch (InterruptedException e) { return; }
			Vector queue = getSensorQueue();
			while (!queue.isEmpty()) {
				Object event;
				synchronized (queue) {
					event = queue.remove(0);
				}
				System.out.println(describe(event));
			}
		}
	}

	static String describe(Object event) {
		if (event instanceof SensorStatusEvent)
			return ((SensorStatusEvent) event).getSource() + " status " + ((SensorStatusEvent) event).getStatus();
		if (!(event instanceof SensorDataEvent))
			return event.toString();
		SensorDataEvent data = (SensorDataEvent) event;
		Value v = data.getValue();
		String text = data.getSource() + " = " + (v == null ? null : v.getValue());
		if (v != null && v.getValue() instanceof Object[])
			text = data.getSource() + " = " + java.util.Arrays.asList((Object[]) v.getValue());
		if (v != null && v.getSecondaryValue() != null)
			text += " " + v.getSecondaryValue();
		if (v != null && v.isRemote())
			text += " from " + v.getAgent();
		return text;
	}

	public static void main(String[] args) {
		ExampleApp app = new ExampleApp(args[0], Integer.parseInt(args[1]));
		if (args.length > 2) {
			SensorManager sensors = app.getContextManager().getSensorManager();
			Vector giving = new Vector();
			Vector wanted = new Vector();
			String[] ids = { "SOUND", "LIGHT", "GPS" };
			for (int i = 0; i < ids.length; i++) {
				giving.add(sensors.getSensor(ids[i]));
				wanted.add(new Integer(sensors.getSensor(ids[i]).getSensorType()));
			}
			app.getContextManager().getSigManager().createSig("group",
				new Agent("peer", Integer.parseInt(args[2])), wanted, giving);
		}
	}
}
