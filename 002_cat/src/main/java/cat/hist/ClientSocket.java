/*
 * Serves one history-server connection on its own thread. run opens line streams, and process
 * reads "key=value" lines up to "."; the protocol property then selects a query or an insert
 * against the HIST table, over JDBC to an HSQLDB server on localhost. Replies start with "ok" or
 * "error" and end with ".", and finalClose releases the socket and lowers the server's connection
 * counter. main creates the HIST table.
 */
package cat.hist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

public class ClientSocket implements Runnable {
	private Socket client;
	private String line;
	private String input;
	private GenericServer server;
	private BufferedReader in;
	private PrintStream out;
	private Properties prop;

	ClientSocket(GenericServer s, Socket client) {
		server = s;
		this.client = client;
	}

	/**
	 * finalClose runs however process ends, including when process has already closed the
	 * connection after an SQL or driver error.
	 */
	public void run() {
		try {
			in = new BufferedReader(new InputStreamReader(client.getInputStream()));
			out = new PrintStream(client.getOutputStream());
			process();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				finalClose();
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
	}

	/**
	 * Each pair goes into one Properties object, so a later line with the same key overwrites an
	 * earlier one. Util.parseProperty's first element is used as the key and its second as the
	 * value.
	 */
	public void process() throws Exception {

		try {
			prop = new Properties();

			// read "key=value" lines until a single "."
			while (true) {
				String input = in.readLine();

				Debug.debug(input);
				if (input == null) return; // the client left before the end of its request
				if (input.equalsIgnoreCase(".")) break;

				String[] parseResult = Util.parseProperty(input);
				prop.setProperty(parseResult[0], parseResult[1]);
			}

			String prot = prop.getProperty("protocol");
			if (prot == null) {
				out.println("error");
				out.println("Error: protocol can't be null.");
				out.print(".");
				return;
			}
			if (prot.equalsIgnoreCase("querysensor")) {
				processQuerySensor();
			} else if (prot.equalsIgnoreCase("insert")) {
				processInsert();
			} else {
				out.println("error");
				out.println("Error: wrong protocol - " + prot);
				out.print(".");
				return;
			}

		} catch (SQLException ex) {
			// SQL and driver-loading failures are reported to the client before closing. Other
			// exceptions propagate to run, which only prints them.
			out.println("error");
			out.println("SQLException!");
			out.print(".");
			ex.printStackTrace();
			finalClose();
			return;
		} catch (ClassNotFoundException ex) {
			out.println("error");
			out.println("Internal Error; class not found!");
			out.print(".");
			ex.printStackTrace();
			finalClose();
			return;
		}
	}

	/**
	 * Selects every HIST row whose SENSORID and AGENTID match the sent values with LIKE; the
	 * sensor type is checked only for presence and used in the no-records message. With endtime
	 * "all" it sends every value and time. Otherwise it sends one line: the result of
	 * Util.findClosest over the collected values, times and end time. The connection is closed in
	 * finally on every path.
	 */
	public void processQuerySensor() throws SQLException, ClassNotFoundException {
		Connection c;
		Class.forName("org.hsqldb.jdbcDriver");
		c = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost", "sa", "");
		try {
			String sensorId = prop.getProperty("sensorid");
			String agentId = prop.getProperty("agentid");
			String sensorType = prop.getProperty("sensortype");
			if (sensorType == null) {
				out.println("error");
				out.println("Error: sensor type is null");
				out.println(".");
				return;
			}
			String endTime = prop.getProperty("endtime");

			String sql = "select * from HIST where SENSORID like ? AND AGENTID like ?";
			PreparedStatement st = c.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
											 ResultSet.CONCUR_READ_ONLY);
			// String.valueOf turns a missing id into the text "null", so the statement always
			// receives a non-null parameter.
			st.setString(1, String.valueOf(sensorId));
			st.setString(2, String.valueOf(agentId));
			Debug.debug(sql);
			ResultSet rs = st.executeQuery();
			String sensorValue = "", sensorTime = "";

			if (!rs.next()) {
				out.println("error");
				out.println("Error: no records for type of '" + sensorType +
							"'.");
				out.println(".");
				return;
			} else {
				Vector sensorValues = new Vector();
				Vector sensorTimes = new Vector();
				do {
					sensorValue = rs.getString("VALUE");
					sensorTime = rs.getString("ETIME");
					sensorValues.addElement(sensorValue);
					sensorTimes.addElement(sensorTime);
				} while (rs.next());

				if (endTime.equals("all")) {
					out.println("ok");
					// each value is followed by its time
					for (int i = 0; i < sensorValues.size(); i++) {
						out.println("" + sensorValues.elementAt(i));
						out.println("" + sensorTimes.elementAt(i));
					}
					out.println(".");
					return;
				} else {
					String result = Util.findClosest(sensorValues, sensorTimes, endTime);
					out.println("ok");
					out.println("" + result);
					out.println(".");
					return;
				}

			}
		} finally {
			c.close();
		}
	}

	/**
	 * Writes one row: agentid, sensorid, sensortype, the end time in both STIME and ETIME, the
	 * value, and empty strings in the last three columns. On success nothing is written back to
	 * the client.
	 */
	public void processInsert() throws SQLException, ClassNotFoundException {
		Connection c;
		Class.forName("org.hsqldb.jdbcDriver");
		c = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost", "sa", "");
		try {
			String sensorId = prop.getProperty("sensorid");
			String agentId = prop.getProperty("agentid");
			String sensorType = prop.getProperty("sensortype");
			String sensorValue = prop.getProperty("value");
			if (sensorType == null) {
				out.println("error");
				out.println("Error: sensor type is null");
				out.println(".");
				return;
			}
			String endTime = prop.getProperty("endtime");

			String sql = "insert into HIST values (?, ?, ?, ?, ?, ?, '', '', '')";
			PreparedStatement st = c.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
											 ResultSet.CONCUR_READ_ONLY);
			st.setString(1, String.valueOf(agentId));
			st.setString(2, String.valueOf(sensorId));
			st.setString(3, sensorType);
			st.setString(4, String.valueOf(endTime));
			st.setString(5, String.valueOf(endTime));
			st.setString(6, String.valueOf(sensorValue));

			Debug.debug(sql);
			try {
				st.executeUpdate();

				return;
			} catch (SQLException e) {
				// the row already exists: update its value instead
				PreparedStatement update = c.prepareStatement(
						"update HIST set VALUE = ? where AGENTID = ? AND SENSORID = ? AND ETIME = ?",
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				// The where clause uses the three primary-key columns, so at most one row changes.
				update.setString(1, sensorValue);
				update.setString(2, String.valueOf(agentId));
				update.setString(3, String.valueOf(sensorId));
				update.setString(4, String.valueOf(endTime));
				update.executeUpdate();

				return;
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Decrements the counter that GenericServer raised before accepting this connection. The flush
	 * sends any pending reply bytes before the streams close.
	 */
	public void finalClose() throws IOException {
		if (client.isClosed()) return; // closed already after an error
		server.decCounter();
		out.flush();
		in.close();
		out.close();
		client.close();
	}

	/**
	 * Echoes each received line back with the client's port until "." or end of input. It then
	 * sends "." and prints the accumulated text, one line per received line.
	 */
	public void communicate(BufferedReader in, PrintStream out) throws
			IOException {
		input = "";
		while (((line = in.readLine()) != null) && !line.equals(".")) {
			input += line + "\n";
			out.println(
					"I got from localport " +
					client.getPort() + ":" + line);
			out.flush();
		}
		out.println(".");

		System.out.println("Overall message is:" + input);

	}

	public void communicate(ObjectInputStream in, ObjectOutputStream out) throws
			IOException {
	}

	/**
	 * Creates the HIST table. Its primary key on agent, sensor and end time makes a repeated
	 * insert fail, which sends processInsert to its update.
	 */
	public static void main(String argv[]) {
		System.out.println("Make sure the DB is running first.");
		try
		{
			Class.forName("org.hsqldb.jdbcDriver");
			Connection c = DriverManager.getConnection(
					"jdbc:hsqldb:hsql://localhost", "sa", "");
			Statement st = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
											 ResultSet.CONCUR_READ_ONLY);

			String sql = "CREATE TABLE HIST("
							 +
							 "AGENTID VARCHAR NOT NULL, "
						+ "SENSORID VARCHAR NOT NULL,"
						+ "SENSORTYPE VARCHAR,"
						+ "STIME VARCHAR,"
						+ "ETIME VARCHAR,"
						+ "VALUE VARCHAR,"
						+ "UNIT VARCHAR,"
						+ "FIELD1 VARCHAR,"
						+ "FIELD2 VARCHAR, "
						+ "PRIMARY KEY(AGENTID, SENSORID, ETIME)"
						+ ")";

			Debug.debug(sql);
			st.executeQuery(sql);

			System.out.println("Created HIST table.");

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
