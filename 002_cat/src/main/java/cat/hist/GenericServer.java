/*
 * Runs the history server: it accepts connections on a port, 4444 by default, and hands each one
 * to a ClientSocket on a new thread. A synchronized counter is raised before each accept and
 * lowered by the ClientSocket when it closes. setStop ends the loop, but only once the current
 * blocking accept returns.
 */
package cat.hist;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class GenericServer {
	public final static int DEFAULT_PORT = 4444;
	public final static String DEFAULT_HOST = "127.0.0.1";
	private int MAX_CONN = 0; //0: no limitation on number of connections
	private int SOCKET_TIMEOUT = 0;
	private int counter = 0;
	private boolean ifStop = false;

	public GenericServer() {}

	public void setStop(boolean ifStop) {
		this.ifStop = ifStop;
	}

	public synchronized void incCounter() {
		counter++;
	}

	public synchronized void decCounter() {
		counter--;
	}

	public static void main(String args[]) {
		GenericServer gs = new GenericServer();
		gs.startHistServer();

	}

	public void startHistServer() {
		startHistServer(DEFAULT_PORT);
	}

	public void startHistServer(int port) {
		int connections = 0;

		try {
			ServerSocket sock = new ServerSocket(port);
			ClientSocket wrappedSocket = null;
			// A timeout of zero makes accept wait without limit.
			sock.setSoTimeout(SOCKET_TIMEOUT);
			Debug.debug("History Server ready for incoming connection...");

			while (!ifStop) {

				if (connections > MAX_CONN && MAX_CONN == 0) {
					continue;
				}
				// The connection is counted before accept, matching the decrement in
				// ClientSocket.finalClose.
				incCounter();
				try {
					Socket client = sock.accept();
					wrappedSocket = createSocket(this, client);
					Thread t = new Thread(wrappedSocket);
					t.start();
				} catch (IOException ex) {
					System.out.println("IOException on socket listen: " + ex);
					ex.printStackTrace();
				}
			}
		} catch (IOException ex) {
			System.out.println("IOException on socket listen: " + ex);
			ex.printStackTrace();
		}
	}

	public ClientSocket createSocket(GenericServer gs, Socket cli) {
		return new ClientSocket(gs, cli);
	}
}
