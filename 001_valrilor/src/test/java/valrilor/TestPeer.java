package valrilor;

import java.io.File;
import java.io.FileWriter;

/**
 * Writes a peer's property file, profiles.prop and galdeza directory into the working
 * directory and starts the Valrilor system from them.
 */
public class TestPeer {

	public static void start(String name, int port, String extra) throws Exception {
		new File("galdeza").mkdir();
		FileWriter props = new FileWriter(name + ".prop");
		props.write("peer.uri=valrilor:" + name + "\nnetwork.port1=" + port
			+ "\nnetwork.port2=" + (port + 1) + "\nnetwork.port3=6789\nnetwork.multicast=228.5.6.7"
			+ "\nisim=false\nisim.port=" + (port + 2) + "\ngui=false\ndebug.trace=false\n"
			+ "discovery.update_rate=2000\ndiscovery.notification_delay=1000\n"
			+ "discovery.initial_delay=500\n" + extra);
		props.close();
		FileWriter profiles = new FileWriter("profiles.prop");
		profiles.write("1\ngaldeza.SystemPeerlet\n1\nhandle:" + name + "\n");
		profiles.close();
		valrilor.internal.system.System.start(new String[] { name + ".prop" });
	}
}
