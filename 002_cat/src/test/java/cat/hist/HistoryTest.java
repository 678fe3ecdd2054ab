/*
 * Talks to the history server over its line protocol and through ClientApplication and
 * HistoryManager. Each test inserts readings and checks what a query returns: a value for a given
 * time or a listing of all of them. Every test reuses the server started once by HistoryServers.
 */
package cat.hist;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

/** The history server on HSQLDB 1.7.1, its clients and HistoryManager.query. */
public class HistoryTest {

	@BeforeClass
	public static void startServers() throws Exception {
		HistoryServers.start();
	}

	/** Sends key=value lines and "." to the history server and returns its answer lines. */
	static String ask(String[] lines) throws Exception {
		// A request is a series of key=value lines ended by ".". The answer is read until a "."
		// line or until the server closes the connection.
		Socket socket = new Socket("127.0.0.1", GenericServer.DEFAULT_PORT);
		PrintStream out = new PrintStream(socket.getOutputStream());
		for (int i = 0; i < lines.length; i++)
			out.println(lines[i]);
		out.println(".");
		out.flush();
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		String answer = "", line;
		while ((line = in.readLine()) != null && !line.equals("."))
			answer += line + "\n";
		socket.close();
		return answer;
	}

	/**
	 * Both helpers use sensor s, agent ag and type 2, so their calls in one test all address the
	 * same records.
	 */
	static void insert(String time, String value) throws Exception {
		ask(new String[] { "protocol=insert", "sensorid=s", "agentid=ag", "sensortype=2", "endtime=" + time, "value=" + value });
	}

	static String query(String time) throws Exception {
		return ask(new String[] { "protocol=querysensor", "sensorid=s", "agentid=ag", "sensortype=2", "endtime=" + time });
	}

	@Test
	public void insertsUpdateTheSameTimeAndQueriesAnswerForATimeAndForAll() throws Exception {
		insert("2024-1-1 10:00:00", "1.5");
		// A second insert at the same time replaces 1.5, so only 2.5 remains for 10:00.
		insert("2024-1-1 10:00:00", "2.5");
		insert("2024-1-1 12:00:00", "3.5");
		// A query at 11:00 takes the latest earlier reading, the one at 10:00, and answers "ok"
		// followed by its value.
		assertEquals("ok\n2.5\n", query("2024-1-1 11:00:00"));
		// With "all", the answer lists each value on one line followed by its time on the next.
		String all = query("all");
		assertTrue(all.startsWith("ok\n"));
		assertTrue(all.contains("2.5\n2024-1-1 10:00:00\n"));
		assertTrue(all.contains("3.5\n2024-1-1 12:00:00\n"));
		assertFalse(all.contains("1.5"));
	}

	@Test
	public void aWrongProtocolOrAMissingSensorTypeAnswersError() throws Exception {
		// An unknown protocol, a missing protocol and a missing sensortype are each expected to
		// answer "error".
		assertTrue(ask(new String[] { "protocol=delete" }).startsWith("error\n"));
		assertTrue(ask(new String[] { "sensorid=s" }).startsWith("error\n"));
		assertTrue(ask(new String[] { "protocol=querysensor", "sensorid=s", "agentid=ag", "endtime=all" }).startsWith("error\n"));
	}

	@Test
	public void clientApplicationMainPrintsItsQuerysAnswer() throws Exception {
		// ClientApplication.main is expected to print 0.7, the value inserted here. System.out is
		// swapped to collect what it prints and is restored in finally.
		new ClientApplication().insert("leaf1", "4", "2003-04-08 20:00:00", "0.7");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ClientApplication.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// the server in this JVM prints its debug lines too
		assertTrue(Arrays.asList(printed.toString().split("\n")).contains("0.7"));
	}

	@Test
	public void historyManagerQueryConvertsByType() throws Exception {
		ClientApplication ca = new ClientApplication();
		ca.insert("t2", "2", "2003-1-1 0:0:0", "12.5");
		ca.insert("t13", "13", "2003-1-1 0:0:0", "true");
		ca.insert("t0", "0", "2003-1-1 0:0:0", "1.0 2.0");
		HistoryManager history = new HistoryManager();
		GregorianCalendar now = new GregorianCalendar();
		// The query converts the stored text by type: type 2 gives a Double, 13 gives a Boolean
		// and 0 gives the plain string.
		assertEquals(new Double(12.5), history.query("t2", 2, now));
		assertEquals(Boolean.TRUE, history.query("t13", 13, now));
		assertEquals("1.0 2.0", history.query("t0", 0, now));
	}

	@Test
	public void historyManagerQueryAtATimeTakesTheLatestEarlierReading() throws Exception {
		ClientApplication ca = new ClientApplication();
		ca.insert("t5", "2", "2003-04-08 14:10:05", "5.0");
		ca.insert("t5", "2", "2003-04-08 14:10:15", "15.0");
		// Calendar months count from 0. The time 14:10:12 falls between the readings at 14:10:05
		// and 14:10:15, so the earlier one, 5.0, is returned.
		assertEquals(new Double(5.0), new HistoryManager().query("t5", 2, new GregorianCalendar(2003, 3, 8, 14, 10, 12)));
	}
}
