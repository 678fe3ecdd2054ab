package transport;

import java.io.ObjectOutputStream;
import java.net.Socket;

import transport.protocol.Message;
import transport.protocol.MulticastMessage;

/**
 * Stand-in for the iSIM library's SocketSender: a thread that sends one message over a TCP
 * connection on loopback, a multicast to the simulator and anything else to port getTo().
 */
public class SocketSender extends Thread {

	/** The simulator's port; the system property isim.simulator changes it. */
	public static final int SIMULATOR_PORT = Integer.getInteger("isim.simulator", 2323).intValue();

	private Message message;

	public SocketSender(Message message) {
		this.message = message;
	}

	public void run() {
		int port = message instanceof MulticastMessage ? SIMULATOR_PORT : message.getTo();
		try {
			send(message, port);
		} catch (Exception e) {
			System.out.println("SocketSender: could not send to port " + port + ": " + e);
		}
	}

	/** Sends a message to a port on loopback and waits until it is written. */
	public static void send(Message message, int port) throws Exception {
		Socket socket = new Socket("localhost", port);
		try {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(message);
			out.flush();
		} finally {
			socket.close();
		}
	}
}
