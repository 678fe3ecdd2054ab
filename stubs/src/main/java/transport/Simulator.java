package transport;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.StringTokenizer;
import java.util.TreeSet;

import map.Room;
import transport.protocol.BioMessage;
import transport.protocol.ErrorMessage;
import transport.protocol.Message;
import transport.protocol.MulticastMessage;
import transport.protocol.NMEAMessage;
import transport.protocol.RangeMessage;
import transport.protocol.RoomMessage;

/**
 * Stand-in for the iSIM simulator. Listens on port 2323 (or the port given as the first
 * argument), learns agent ports from what it receives, fans a multicast out to every known
 * agent but its sender, delivers a RangeMessage's message to its target and sends a message it
 * cannot deliver back to its sender inside an ErrorMessage. Lines typed on standard input play
 * the simulated sensors:
 * <pre>
 *   room PORT TEMPERATURE HUMIDITY LIGHT SOUND
 *   gps PORT LAT LON
 *   bio PORT HEALTH
 * </pre>
 */
public class Simulator extends Thread {

	private int port;
	private TreeSet agents = new TreeSet();
	private ServerSocket server;

	public Simulator(int port) throws Exception {
		this.port = port;
		server = new ServerSocket(port);
		setDaemon(true);
	}

	public void run() {
		while (true) {
			try {
				handle(SocketReceiver.receive(server));
			} catch (Exception e) {
				System.out.println("Simulator: " + e);
			}
		}
	}

	void handle(Message m) {
		int from = m.getFrom();
		if (from > 0 && from != port) {
			synchronized (agents) {
				agents.add(new Integer(from));
			}
		}
		if (m instanceof MulticastMessage) {
			Object[] all;
			synchronized (agents) {
				all = agents.toArray();
			}
			for (int i = 0; i < all.length; i++) {
				int to = ((Integer) all[i]).intValue();
				if (to != from && !deliver(m, to)) {
					synchronized (agents) {
						agents.remove(all[i]);
					}
				}
			}
		} else if (m instanceof RangeMessage) {
			RangeMessage rm = (RangeMessage) m;
			if (!deliver(rm.getMessage(), rm.getTarget()))
				deliver(new ErrorMessage(from, port, rm.getMessage()), from);
		}
	}

	boolean deliver(Message m, int to) {
		try {
			SocketSender.send(m, to);
			return true;
		} catch (Exception e) {
			System.out.println("Simulator: port " + to + " unreachable");
			return false;
		}
	}

	/** Turns one typed line into a sensor message from the simulator, or null. */
	Message parse(String line) {
		StringTokenizer st = new StringTokenizer(line);
		if (!st.hasMoreTokens())
			return null;
		String kind = st.nextToken();
		int to = Integer.parseInt(st.nextToken());
		if (kind.equals("room")) {
			double t = Double.parseDouble(st.nextToken());
			double h = Double.parseDouble(st.nextToken());
			double l = Double.parseDouble(st.nextToken());
			double s = Double.parseDouble(st.nextToken());
			return new RoomMessage(to, port, new Room(t, h, l, s));
		} else if (kind.equals("gps")) {
			double lat = Double.parseDouble(st.nextToken());
			double lon = Double.parseDouble(st.nextToken());
			return new NMEAMessage(to, port, lat, lon, 0, 0);
		} else if (kind.equals("bio")) {
			return new BioMessage(to, port, Double.parseDouble(st.nextToken()));
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : SocketSender.SIMULATOR_PORT;
		Simulator simulator = new Simulator(port);
		simulator.start();
		System.out.println("Simulator listening on port " + port);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				Message m = simulator.parse(line);
				if (m == null)
					System.out.println("room PORT TEMPERATURE HUMIDITY LIGHT SOUND | gps PORT LAT LON | bio PORT HEALTH");
				else if (simulator.deliver(m, m.getTo()))
					System.out.println("sent");
			} catch (Exception e) {
				System.out.println("room PORT TEMPERATURE HUMIDITY LIGHT SOUND | gps PORT LAT LON | bio PORT HEALTH");
			}
		}
		// stdin closed: keep serving the agents
		simulator.join();
	}
}
