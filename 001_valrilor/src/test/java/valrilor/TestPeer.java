package valrilor;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test peers: writes a peer's property file, profiles.prop and galdeza directory, starts the
 * Valrilor system in this JVM or a second peer as its own process.
 */
public class TestPeer {

	/** Everything this JVM prints, so tests can read what a peerlet printed. */
	public static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	static {
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream() {
			public synchronized void write(int b) {
				OUT.write(b);
				console.write(b);
			}
		}, true));
	}

	static void write(File dir, String name, int port, String extra, String profile) throws Exception {
		// a fresh peer: nothing left over from an earlier test
		String[] old = { "Database.dbo", "profile.dbo", "out.txt" };
		for (int i = 0; i < old.length; i++)
			new File(dir, old[i]).delete();
		new File(dir, "galdeza").mkdirs();
		FileWriter props = new FileWriter(new File(dir, name + ".prop"));
		props.write("peer.uri=valrilor:" + name + "\nnetwork.port1=" + port
			+ "\nnetwork.port2=" + (port + 1) + "\nnetwork.port3=6789\nnetwork.multicast=228.5.6.7"
			+ "\nisim=false\nisim.port=" + (port + 2) + "\ngui=false\ndebug.trace=false\n"
			+ "discovery.update_rate=4000\ndiscovery.notification_delay=3000\n"
			+ "discovery.initial_delay=500\n" + extra + "\n");
		props.close();
		FileWriter profiles = new FileWriter(new File(dir, "profiles.prop"));
		profiles.write((profile.length() == 0 ? "1" : "2") + "\ngaldeza.SystemPeerlet\n1\nhandle:" + name + "\n" + profile);
		profiles.close();
	}

	/** Starts this JVM's peer in the working directory; extra holds more properties. */
	public static void start(String name, int port, String extra) throws Exception {
		start(name, port, extra, "");
	}

	/** Starts this JVM's peer with a second profile, given as its profiles.prop lines. */
	public static void start(String name, int port, String extra, String profile) throws Exception {
		write(new File("."), name, port, extra, profile);
		valrilor.internal.system.System.start(new String[] { name + ".prop" });
	}

	/** Runs a main class in directory dir with this JVM's class path; output goes to dir/out.txt. */
	public static Process run(File dir, String mainClass, String[] args) throws Exception {
		List command = new ArrayList();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(mainClass);
		command.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(command);
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(dir, "out.txt")));
		return pb.start();
	}

	/** Starts a second peer in its own directory and process: mainClass gets its property file and args. */
	public static Process spawn(String name, int port, String extra, String mainClass, String[] args)
		throws Exception {
		return spawn(name, port, extra, "", mainClass, args);
	}

	public static Process spawn(String name, int port, String extra, String profile, String mainClass,
		String[] args) throws Exception {
		File dir = new File(name);
		dir.mkdirs();
		write(dir, name, port, extra, profile);
		String[] all = new String[args.length + 1];
		all[0] = name + ".prop";
		System.arraycopy(args, 0, all, 1, args.length);
		return run(dir, mainClass, all);
	}

	public static String output(String name) throws Exception {
		File f = new File(name, "out.txt");
		return f.exists() ? new String(java.nio.file.Files.readAllBytes(f.toPath())) : "";
	}

	/** Waits up to 30 seconds for a condition. */
	public static boolean waitFor(Callable condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			if (((Boolean) condition.call()).booleanValue())
				return true;
			Thread.sleep(100);
		}
		return false;
	}

	/** Presses the AWT button with the given label inside a container. */
	public static void press(Container c, String label) {
		Component[] all = c.getComponents();
		for (int i = 0; i < all.length; i++) {
			if (all[i] instanceof Button && ((Button) all[i]).getLabel().equals(label)) {
				ActionListener[] l = ((Button) all[i]).getActionListeners();
				for (int j = 0; j < l.length; j++)
					l[j].actionPerformed(new ActionEvent(all[i], ActionEvent.ACTION_PERFORMED, label));
				return;
			}
		}
		throw new IllegalArgumentException("no button " + label);
	}
}
