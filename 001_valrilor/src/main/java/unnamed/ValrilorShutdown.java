/*
 * Builds a Peer for the local host's address, using the peer.uri property and the port in
 * network.port2, then sends it a shutdown SystemMessage. init(args) must run before getProperty
 * reads any setting.
 */
package unnamed;

import java.net.InetAddress;
import java.util.Properties;

import valrilor.debug.Debug;
import valrilor.internal.system.SystemMessage;
import valrilor.peer.Peer;

public class ValrilorShutdown {

	public static void main(String[] args) {
		
		valrilor.internal.system.System.init(args);
		
		Peer peer1 = null;
		
		try {
			String uri = valrilor.internal.system.System.getProperty("peer.uri");
			int port = Integer.parseInt(valrilor.internal.system.System.getProperty("network.port2"));
			String host = InetAddress.getLocalHost().getHostAddress();
			peer1 = new Peer(uri, host, port);
		} catch (Exception ex) {
			// A missing or non-numeric property, or an unresolvable local host, is logged and ends
			// the program.
			Debug.error(new Properties(), "getting properties", ex);
			return;
		}

		try {
				System.out.println("Sending shutdown command to " + peer1 + "...\n\n\n");
				peer1.send(new SystemMessage("shutdown"));
		} catch (Throwable t) {
			// Send failures are reported but not rethrown, so main still exits normally.
			System.out.println("couldn't connect ...\n\n\n");
		}
	}
}
