/*
 * Runs three agents that talk through a simulator on port 2323. Alice is a TestApp in this JVM;
 * bob and carol are ExampleApp child processes whose console output goes to files named after
 * them. The history servers start once beforehand. Tests run in name order because state builds up
 * across them, and z_ stops bob last. Delivery is asynchronous, so assertions poll through waitFor
 * instead of checking at once.
 */
package cat.app;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;

import map.Room;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import transport.Simulator;
import transport.SocketSender;
import transport.protocol.Message;
import transport.protocol.NMEAMessage;
import transport.protocol.RoomMessage;
import cat.hist.HistoryServers;
import cat.sensor.core.Sensor;
import cat.sensor.core.SensorListener;
import cat.sensor.event.SensorDataEvent;
import cat.sensor.event.SensorStatusEvent;
import cat.sensor.soft.AndSensor;
import cat.sensor.soft.CallableSensor;
import cat.sig.Agent;

/**
 * Agent alice runs in this JVM, bob (who forms "group" with alice) and carol run the example
 * application as their own processes; all talk through the simulator.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContextAppTest {

	/**
	 * These fields are shared by every test, since the agents live for the whole class.
	 */
	static TestApp alice;
	static Process bob, carol;

	@BeforeClass
	public static void startAgents() throws Exception {
		HistoryServers.start();
		// The agents' receivers announce their ports to this simulator. It fans multicasts out to
		// them and relays messages between them.
		new Simulator(2323).start();
		alice = new TestApp("alice", 7101);
		// The third argument makes bob's ExampleApp.main ask alice, on 7101, to form "group".
		bob = example(new String[] { "bob", "7102", "7101" });
		carol = example(new String[] { "carol", "7103" });
	}

	@AfterClass
	public static void stopAgents() {
		bob.destroy();
		carol.destroy();
	}

	static Process example(String[] args) throws Exception {
		// The child runs the same java executable and classpath as the test JVM, so it loads the
		// same classes.
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), "cat.app.ExampleApp", args[0], args[1]);
		if (args.length > 2)
			pb.command().add(args[2]);
		// Deleting the old file keeps output() from seeing text left by an earlier run.
		new File(args[0] + ".out").delete();
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(args[0] + ".out"));
		return pb.start();
	}

	static String output(String agent) throws Exception {
		return new String(Files.readAllBytes(new File(agent + ".out").toPath()));
	}

	/**
	 * Polls up to 300 times, 100 ms apart, for about 30 seconds in all. It returns false on
	 * timeout so that the surrounding assertTrue fails.
	 */
	static boolean waitFor(Callable condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			if (((Boolean) condition.call()).booleanValue())
				return true;
			Thread.sleep(100);
		}
		return false;
	}

	/** Sends sensor data as the simulator does: from port 2323, with no sender. */
	static void simulate(Message m) throws Exception {
		// The message goes straight to its target port; its sender field is whatever the caller
		// put in it.
		SocketSender.send(m, m.getTo());
	}

	static Object[] events(Vector queue) {
		// The snapshot is taken under the queue's monitor, the same lock ExampleApp holds while
		// removing events.
		synchronized (queue) {
			return queue.toArray();
		}
	}

	/** A data event from the sensor with the given value, and from the given agent when one is named. */
	static boolean data(Vector queue, String sensor, Object value, String agent) {
		Object[] all = events(queue);
		for (int i = 0; i < all.length; i++) {
			if (!(all[i] instanceof SensorDataEvent))
				continue;
			SensorDataEvent e = (SensorDataEvent) all[i];
			// Events with a null value never match. A null agent accepts local and remote readings
			// alike; otherwise the event must be remote and come from that agent.
			if (e.getSource().equals(sensor) && e.getValue() != null && value.equals(e.getValue().getValue())
					&& (agent == null || (e.isRemote() && e.getAgent().getId().equals(agent))))
				return true;
		}
		return false;
	}

	static boolean discovered(String agent, boolean expected) {
		Object[] all = events(alice.getSensorQueue());
		// The scan runs from the newest event, so only the latest DISCOVERY list decides. Before
		// any discovery has arrived, the result is false.
		for (int i = all.length - 1; i >= 0; i--) {
			if (all[i] instanceof SensorDataEvent && ((SensorDataEvent) all[i]).getSource().equals("DISCOVERY")) {
				Object[] agents = (Object[]) ((SensorDataEvent) all[i]).getValue().getValue();
				boolean found = false;
				for (int j = 0; j < agents.length; j++)
					found |= ((Agent) agents[j]).getId().equals(agent);
				// For example, if bob is absent and expected is false, found stays false and the
				// method returns true.
				return found == expected;
			}
		}
		return false;
	}

	/** The history holds the value for alice's sensor; a query without records gives null. */
	static boolean stored(String sensor, int type, String value) {
		// history[0] holds the stored values as text, such as "52.1 4.3" for a GPS reading. The
		// query gives null when there are no records.
		Vector[] history = alice.getContextManager().getHistoryManager().query(sensor, type);
		return history != null && history[0].contains(value);
	}

	@Test
	public void a_localSensorDataIsQueuedAndStored() throws Exception {
		// Room's arguments are temperature, humidity, light and sound, so alice's LIGHT should
		// read 0.8 and SOUND 45.
		simulate(new RoomMessage(7101, 2323, new Room(20, 50, 0.8, 45)));
		simulate(new NMEAMessage(7101, 2323, 52.1, 4.3, 0, 0));
		Vector q = alice.getSensorQueue();
		assertTrue(waitFor(() -> data(q, "SOUND", new Double(45), null) && data(q, "LIGHT", new Double(0.8), null)
			&& data(q, "GPS", new Double(52.1), null)));
		// Numbers are stored as text, so the reading 45 is found as "45.0" and the GPS position as
		// latitude and longitude joined by a space.
		assertTrue(waitFor(() -> stored("SOUND", 2, "45.0") && stored("GPS", 0, "52.1 4.3")));
	}

	@Test
	public void b_discoveryAndEncounterReportTheOtherAgents() throws Exception {
		assertTrue(waitFor(() -> discovered("bob", true) && discovered("carol", true)));
		Object[] all = events(alice.getSensorQueue());
		boolean encountered = false;
		for (int i = 0; i < all.length; i++)
			if (all[i] instanceof SensorDataEvent && ((SensorDataEvent) all[i]).getSource().equals("ENCOUNTER"))
				encountered |= ((Agent) ((SensorDataEvent) all[i]).getValue().getValue()).getId().equals("bob");
		assertTrue(encountered);
	}

	@Test
	public void c_interestGroupsFormAndCarryReadingsToTheirMembers() throws Exception {
		// Bob requested "group" at startup, so alice's joinSig should have recorded it.
		assertTrue(waitFor(() -> alice.asked.contains("group")));
		assertTrue(waitFor(() -> output("bob").contains("Joined group with Agent(alice,localhost,7101)")));
		// Bob gives his SOUND, LIGHT and GPS readings to the group. Alice therefore sees them on
		// remote sensors named after the group and a number, each tagged with bob.
		simulate(new RoomMessage(7102, 2323, new Room(20, 50, 0.7, 33)));
		simulate(new NMEAMessage(7102, 2323, 52.5, 4.5, 0, 0));
		Vector q = alice.getSensorQueue();
		assertTrue(waitFor(() -> data(q, "remote_group_2", new Double(33), "bob")
			&& data(q, "remote_group_4", new Double(0.7), "bob") && data(q, "remote_group_0", new Double(52.5), "bob")));

		// The second group, g2, has alice give her SOUND and ask bob for sensors of type 2.
		Vector wanted = new Vector();
		wanted.add(new Integer(2));
		Vector giving = new Vector();
		giving.add(alice.getContextManager().getSensorManager().getSensor("SOUND"));
		alice.getContextManager().getSigManager().createSig("g2", new Agent("bob", 7102), wanted, giving);
		assertTrue(waitFor(() -> alice.joined.contains("g2 bob")));
		// a reading of alice's own: her remote sensors don't take it, and bob, now in two groups,
		// offers g2 only his local sensors, so it doesn't come back to her
		simulate(new RoomMessage(7101, 2323, new Room(20, 50, 0.7, 37)));
		assertTrue(waitFor(() -> output("bob").contains("remote_group_2 = 37.0 from Agent(alice")));
		// The pause gives any echo time to arrive before the check that 37.0 appears only under
		// alice's own SOUND.
		Thread.sleep(1000);
		Object[] all = events(q);
		for (int i = 0; i < all.length; i++)
			if (all[i] instanceof SensorDataEvent && ((SensorDataEvent) all[i]).getValue() != null
					&& new Double(37).equals(((SensorDataEvent) all[i]).getValue().getValue()))
				assertEquals("SOUND", ((SensorDataEvent) all[i]).getSource());
		// Carol runs ExampleApp, whose joinSig prints the question it is asked. After she joins,
		// g2 holds bob and carol.
		alice.getContextManager().getSigManager().addAgentToSig("g2", new Agent("carol", 7103), wanted);
		assertTrue(waitFor(() -> alice.joined.contains("g2 carol")));
		assertTrue(output("carol").contains("Asked to join g2"));
		assertEquals(2, alice.getContextManager().getSigManager().findSig("g2").getAgents().size());
		alice.getContextManager().getSigManager().removeSig("g2");
		assertNull(alice.getContextManager().getSigManager().findSig("g2"));
	}

	@Test
	public void d_p2pSendReachesThePeersP2PDataSensor() throws Exception {
		// Bob's ExampleApp prints the event through describe, naming the P2PDATA source and the
		// sending agent.
		ContextApp.p2pSend(new Agent("bob", 7102), "hello bob");
		assertTrue(waitFor(() -> output("bob").contains("P2PDATA = hello bob from Agent(alice,localhost,7101)")));
	}

	@Test
	public void e_andAndCallableSensorsDeriveTheirValues() throws Exception {
		// These are new AND and CALLABLE sensors on alice, fed by her SOUND and LIGHT. They report
		// into this private Vector rather than alice's queue.
		final Vector derived = new Vector();
		SensorListener recorder = new SensorListener() {
			public void update(Object event) { derived.add(event); }
			public void run() {}
		};
		Sensor[] sensors = { new AndSensor("AND"), new CallableSensor("CALLABLE") };
		for (int i = 0; i < sensors.length; i++) {
			alice.getContextManager().getSensorManager().getSensor("SOUND").addSensorListener((SensorListener) sensors[i]);
			alice.getContextManager().getSensorManager().getSensor("LIGHT").addSensorListener((SensorListener) sensors[i]);
			sensors[i].addSensorListener(recorder);
		}
		// The test expects both derived sensors to give TRUE for light 0.9 with sound 44, and
		// FALSE for light 0.1 with sound 50.
		simulate(new RoomMessage(7101, 2323, new Room(20, 50, 0.9, 44)));
		assertTrue(waitFor(() -> data(derived, "AND", Boolean.TRUE, null) && data(derived, "CALLABLE", Boolean.TRUE, null)));
		simulate(new RoomMessage(7101, 2323, new Room(20, 50, 0.1, 50)));
		assertTrue(waitFor(() -> data(derived, "AND", Boolean.FALSE, null) && data(derived, "CALLABLE", Boolean.FALSE, null)));
		// the LIGHT readings came before, and CALLABLE computes nothing from them
		Object[] all = events(derived);
		for (int i = 0; i < all.length; i++)
			if (all[i] instanceof SensorDataEvent)
				assertNotNull(((SensorDataEvent) all[i]).getValue());
	}

	@Test
	public void z_whenAnAgentStopsItsReadingsComeBackAsErrorsAndDiscoveryDropsIt() throws Exception {
		bob.destroy();
		// Waiting for the process to exit makes sure bob's port is closed before the next reading
		// is sent.
		bob.waitFor();
		// Clearing the queue leaves only events that arrive after bob has stopped.
		alice.getSensorQueue().clear();
		// Alice's SOUND and LIGHT still feed the group with bob. These readings cannot reach him
		// and come back as status events. The simulator also drops bob from its multicast list
		// once a delivery to him fails.
		simulate(new RoomMessage(7101, 2323, new Room(20, 50, 0.6, 41)));
		assertTrue(waitFor(() -> {
			Object[] all = events(alice.getSensorQueue());
			boolean sound = false, light = false;
			for (int i = 0; i < all.length; i++) {
				if (all[i] instanceof SensorStatusEvent && ((SensorStatusEvent) all[i]).getStatus() == 2) {
					sound |= ((SensorStatusEvent) all[i]).getSource().equals("SOUND");
					light |= ((SensorStatusEvent) all[i]).getSource().equals("LIGHT");
				}
			}
			return sound && light;
		}));
		assertTrue(waitFor(() -> discovered("bob", false) && discovered("carol", true)));
	}
}
