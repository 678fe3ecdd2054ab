package transport;

import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import transport.protocol.Message;

/**
 * Stand-in for the iSIM library's SocketReceiver: listens on a TCP port and hands every
 * message to every listener; one listener's exception does not stop the others. It announces
 * its port to the simulator when it starts.
 */
public class SocketReceiver extends Thread {

	private int port;
	private Vector listeners = new Vector();

	public SocketReceiver(int port) {
		this.port = port;
	}

	public SocketReceiver(SocketReceiverListener listener, int port) {
		this(port);
		addSocketReceiverListener(listener);
	}

	/** Takes the next connection and reads its one message. */
	static Message receive(ServerSocket server) throws Exception {
		Socket socket = server.accept();
		try {
			return (Message) new ObjectInputStream(socket.getInputStream()).readObject();
		} finally {
			socket.close();
		}
	}

	public void addSocketReceiverListener(SocketReceiverListener listener) {
		listeners.addElement(listener);
	}

	public void run() {
		ServerSocket server;
		try {
			server = new ServerSocket(port);
		} catch (Exception e) {
			System.out.println("SocketReceiver: could not listen on port " + port + ": " + e);
			return;
		}
		try {
			SocketSender.send(new Message(SocketSender.SIMULATOR_PORT, port), SocketSender.SIMULATOR_PORT);
		} catch (Exception e) {
			// no simulator running: it learns the port from the first message sent
		}
		while (true) {
			try {
				Message m = receive(server);
				Object[] all = listeners.toArray();
				for (int i = 0; i < all.length; i++) {
					try {
						((SocketReceiverListener) all[i]).incomingMessage(m);
					} catch (Throwable t) {
						// the next listener still gets the message
					}
				}
			} catch (Exception e) {
				System.out.println("SocketReceiver on port " + port + ": " + e);
			}
		}
	}
}
