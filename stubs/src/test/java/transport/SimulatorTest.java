package transport;

import static org.junit.Assert.*;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import transport.protocol.ErrorMessage;
import transport.protocol.Message;
import transport.protocol.MulticastMessage;
import transport.protocol.RangeMessage;
import transport.protocol.UnicastMessage;

public class SimulatorTest {

	static LinkedBlockingQueue at7101 = new LinkedBlockingQueue();
	static LinkedBlockingQueue at7102 = new LinkedBlockingQueue();

	static SocketReceiver receiver(int port, final LinkedBlockingQueue queue) {
		return new SocketReceiver(new SocketReceiverListener() {
			public void incomingMessage(Message m) {
				queue.add(m);
			}
		}, port);
	}

	@BeforeClass
	public static void startSimulatorAndAgents() throws Exception {
		new Simulator(SocketSender.SIMULATOR_PORT).start();
		receiver(7101, at7101).start();
		receiver(7102, at7102).start();
		Thread.sleep(500);
	}

	static Message next(LinkedBlockingQueue queue) throws Exception {
		return (Message) queue.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void deliversUnicastMulticastAndRangeMessages() throws Exception {
		UnicastMessage u = new UnicastMessage("19", 7102, 7101);
		u.setContent("hello");
		new SocketSender(u).start();
		assertEquals("hello", ((UnicastMessage) next(at7102)).getContent());

		MulticastMessage m = new MulticastMessage("valrilor", 7101, 16);
		m.setContent("to all");
		new SocketSender(m).start();
		assertEquals("to all", ((MulticastMessage) next(at7102)).getContent());
		assertNull("the sender gets no copy", at7101.poll(500, TimeUnit.MILLISECONDS));

		UnicastMessage inner = new UnicastMessage("14", 7101, 7102);
		new SocketSender(new RangeMessage(SocketSender.SIMULATOR_PORT, 7102, 7101, inner)).start();
		assertEquals("14", ((UnicastMessage) next(at7101)).getMessage());
	}

	@Test
	public void undeliverableRangeMessageComesBackAsError() throws Exception {
		UnicastMessage lost = new UnicastMessage("14", 7199, 7101);
		new SocketSender(new RangeMessage(SocketSender.SIMULATOR_PORT, 7101, 7199, lost)).start();
		Message back = next(at7101);
		assertTrue(back instanceof ErrorMessage);
		assertEquals("14", ((UnicastMessage) ((ErrorMessage) back).getMessage()).getMessage());
	}
}
