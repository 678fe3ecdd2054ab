/*
 * Checks that SigManager sends a group's sensor readings to the group's member agents. The member
 * is a SocketReceiver on port 7301 that puts each message's content into a shared queue. Each test
 * then reads that queue with a timeout. The simulator on 2323 is the place where the receiver
 * announces its port.
 */
package cat.sig;

import static org.junit.Assert.*;

import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import transport.Simulator;
import transport.SocketReceiver;
import transport.SocketReceiverListener;
import transport.protocol.Message;
import transport.protocol.UnicastMessage;
import cat.sensor.core.LeafSensor;
import cat.sensor.event.SensorDataEvent;
import cat.sensor.util.Value;

/** A group's readings go to its members while the group holds the sensor. */
public class SigManagerTest {

	/**
	 * The queue is shared by both tests; the burst test clears it first so earlier readings do not
	 * count.
	 */
	static LinkedBlockingQueue received = new LinkedBlockingQueue();

	@BeforeClass
	public static void startMember() throws Exception {
		new Simulator(2323).start();
		new SocketReceiver(new SocketReceiverListener() {
			public void incomingMessage(Message m) {
				received.add(((UnicastMessage) m).getContent());
			}
		}, 7301).start();
		// The pause gives the receiver time to bind its port before any reading is sent.
		Thread.sleep(300);
	}

	static LeafSensor sensor(String id) {
		LeafSensor s = new LeafSensor(id);
		s.setSensorType(13);
		return s;
	}

	static Vector of(Object a, Object b) {
		Vector v = new Vector();
		v.add(a);
		if (b != null)
			v.add(b);
		return v;
	}

	/** Sends a reading of sensor S1 and returns what the member gets, or null. */
	static Object reading(SigManager m, String value) throws Exception {
		// A reading that is not delivered makes the poll return null after 2 seconds.
		m.send(new SensorDataEvent("S1", 13, new Value(value)));
		return received.poll(2, TimeUnit.SECONDS);
	}

	@Test
	public void groupsShareASensorUntilItIsRemoved() throws Exception {
		SigManager m = new SigManager();
		LeafSensor s1 = sensor("S1"), s2 = sensor("S2"), s3 = sensor("S3");
		m.addSig("g1", of(s1, null), new Vector(), 0, 0);
		m.addSig("g2", of(s1, s2), of(new Agent("member", 7301), null), 0, 0);
		// S1 belongs to both groups, yet it has only one listener.
		assertEquals(1, s1.countSensorListeners());

		m.removeSig("g1");
		assertNull(m.findSig("g1"));
		// Even after g1 is removed, S1 still feeds g2, so the member receives the reading.
		assertEquals("one", reading(m, "one"));

		m.addSensorSig("g2", s3);
		assertTrue(m.findSig("g2").getAllSensors().contains(s3));
		assertEquals(1, s3.countSensorListeners());
		m.removeSensorSig("g2", s3);
		assertFalse(m.findSig("g2").getAllSensors().contains(s3));

		// removeSensor takes S1 out of g2 as well, so a later S1 reading reaches no one; S2 stays
		// in the group.
		m.removeSensor(s1);
		assertFalse(m.findSig("g2").getAllSensors().contains(s1));
		assertNull(reading(m, "two"));
		assertTrue(m.findSig("g2").getAllSensors().contains(s2));
	}

	@Test
	public void aBurstOfReadingsReachesTheMemberWithoutDelay() throws Exception {
		SigManager m = new SigManager();
		LeafSensor s = sensor("S5");
		m.addSig("burst", of(s, null), of(new Agent("member", 7301), null), 0, 0);
		received.clear();
		// All ten readings must arrive, each within 2 seconds, and the whole burst must take under
		// 2.5 seconds.
		long start = System.currentTimeMillis();
		for (int i = 0; i < 10; i++)
			s.newRawData(new Value("v" + i));
		for (int i = 0; i < 10; i++)
			assertNotNull(received.poll(2, TimeUnit.SECONDS));
		assertTrue(System.currentTimeMillis() - start < 2500);
	}
}
