/*
 * Sends test1 to a Peer on the local host at port network.port1, then test2 to one at port
 * network.port2, both under the peer.uri property. If building either peer fails on a property or
 * the host, the program logs and returns. A send failure only prints a message, and the run
 * continues.
 */
package unnamed;

import java.net.InetAddress;
import java.util.Properties;

import valrilor.debug.Debug;
import valrilor.internal.system.SystemMessage;
import valrilor.peer.Peer;

public class ValrilorTest {

	public static void main(String[] args) {
		
		// init must come first so the getProperty calls below can read the configured values.
		valrilor.internal.system.System.init(args);
		
		Peer peer1 = null;
		
		try {
			String uri = valrilor.internal.system.System.getProperty("peer.uri");
			int port = Integer.parseInt(valrilor.internal.system.System.getProperty("network.port1"));
			String host = InetAddress.getLocalHost().getHostAddress();
			peer1 = new Peer(uri, host, port);
		} catch (Exception ex) {
			Debug.error(new Properties(), "getting properties", ex);
			return;
		}

		try {
				System.out.println("Sending test1 to " + peer1 + "...\n\n\n");
				peer1.send(new SystemMessage("test1"));
		} catch (Throwable t) {
			// Swallowing this failure lets the second peer still be tried.
			System.out.println("couldn't connect ...\n\n\n");
		}

		Peer peer2 = null;
		
		try {
			String uri = valrilor.internal.system.System.getProperty("peer.uri");
			int port = Integer.parseInt(valrilor.internal.system.System.getProperty("network.port2"));
			String host = InetAddress.getLocalHost().getHostAddress();
			peer2 = new Peer(uri, host, port);
		} catch (Exception ex) {
			// Returning here skips test2, though test1 may already have been sent.
			Debug.error(new Properties(), "getting properties", ex);
			return;
		}

		try {
				System.out.println("Sending test2 to " + peer2 + "...\n\n\n");
				peer2.send(new SystemMessage("test2"));
		} catch (Throwable t) {
			System.out.println("couldn't connect ...\n\n\n");
		}
		
	}
}
