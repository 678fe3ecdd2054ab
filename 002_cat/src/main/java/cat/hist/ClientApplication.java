/*
 * Client for the history server's line protocol on the default host and port. Each request is a
 * set of "key=value" lines ending in a single ".", with agentid taken from iSIM.ID. Queries first
 * read an "ok" or error line, then data lines up to "."; insert sends a value and reads one line.
 * main runs one sample time query, and the two communicate methods are interactive and
 * object-stream exchanges with the same server.
 */
package cat.hist;

import cat.util.iSIM;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Vector;

/** <p>A test case.</p>
 */
public class ClientApplication {

	public static void main(String args[]) {

		try {
			ClientApplication ca = new ClientApplication();
			String ret = ca.query("leaf1", "4", "2003-04-08 20:23:54");
			System.out.println(ret);
		} catch (IOException e) {
			System.out.println("IOException on socket listen: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the value at one end time. The status line is dropped and the remaining lines are
	 * joined with no separator, e.g. replies "ok", "42", "." return "42". A missing first line, or
	 * one containing "error", yields an error text instead.
	 */
	public String query(String sensorid, String sensortype, String endTime) throws IOException {

		Socket socket = new Socket(GenericServer.DEFAULT_HOST, GenericServer.DEFAULT_PORT);

		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		PrintStream out = new PrintStream(socket.getOutputStream());

		out.println("protocol=querysensor");
		out.println("sensorid=" + sensorid);
		out.println("agentid=" + iSIM.ID);
		out.println("sensortype=" + sensortype);
		out.println("endtime=" + endTime);
		out.println(".");
		out.flush();

		String ret = "";
		String errorTest = in.readLine();
		if (errorTest == null || (errorTest.indexOf("error")) >= 0) {
			ret = "Error occured!\n The error information is: " + errorTest;
			socket.close();
			return ret;
		}

		while (true) {
			String s = in.readLine();
			if (s == null || (s.compareTo(".")) == 0) {
				in.close();
				out.close();
				socket.close();
				break;
			}
			ret = ret + s;
		}

		return ret;
	}


	/**
	 * Asks for all records. The reply lines alternate value then time, e.g. "ok", "5", "t1", "7",
	 * "t2", "." gives [5, 7] and [t1, t2] in the two returned Vectors. Returns null on an error
	 * status; a trailing value with no time is kept without one.
	 */
	public Vector[] query(String sensorid, String sensortype) throws IOException {
		Socket socket = new Socket(GenericServer.DEFAULT_HOST, GenericServer.DEFAULT_PORT);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		PrintStream out = new PrintStream(socket.getOutputStream());

		out.println("protocol=querysensor");
		out.println("sensorid=" + sensorid);
		out.println("agentid=" + iSIM.ID);
		out.println("sensortype=" + sensortype);
		out.println("endtime=" + "all");
		out.println(".");
		out.flush();

		Vector vReturnData = new Vector();
		Vector vTime = new Vector();
		String errorTest = in.readLine();
		if (errorTest == null || (errorTest.indexOf("error")) >= 0) {
			socket.close();
			return null;
		}

		while (true) {
			String ret = in.readLine();

			if (ret == null || (ret.compareTo(".")) == 0) {
				break;
			}
			vReturnData.addElement(ret);
			String time = in.readLine();
			if (time == null || (time.compareTo(".")) == 0) {
				break;
			}
			vTime.addElement(time);
		}

		in.close();
		out.close();
		socket.close();

		Vector[] vs = new Vector[2];
		vs[0] = vReturnData;
		vs[1] = vTime;

		return vs;
	}

	/**
	 * The time is sent as endtime. The server writes no reply after a successful insert and then
	 * closes the connection, so the single read returns at that close.
	 */
	public void insert(String sensorid, String sensortype, String time, String value) throws IOException {
		Socket socket = new Socket(GenericServer.DEFAULT_HOST, GenericServer.DEFAULT_PORT);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		PrintStream out = new PrintStream(socket.getOutputStream());

		out.println("protocol=insert");
		out.println("sensorid=" + sensorid);
		out.println("agentid=" + iSIM.ID);
		out.println("sensortype=" + sensortype);
		out.println("endtime=" + time);
		out.println("value=" + value);
		out.println(".");
		out.flush();

		// the server's reply is read but not checked
		in.readLine();

		in.close();
		out.close();
		socket.close();

		return;
	}

	/**
	 * Sends each typed line and prints one reply line per line sent. This repeats until the user
	 * types a lone ".", which is forwarded as the end marker.
	 */
	public void communicateByStream() throws IOException {
		BufferedReader stdInput = new BufferedReader(new InputStreamReader(System.in));
		try {
			Socket socket = new Socket(GenericServer.DEFAULT_HOST, GenericServer.DEFAULT_PORT);

			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintStream out = new PrintStream(socket.getOutputStream());

			Debug.debug("Type sentences to send to the server; end your messages with '.' as single line.");

			String input = stdInput.readLine();
			while (input.compareTo(".") != 0) {
				out.println(input);

				out.flush();

				String req = in.readLine();
				Debug.debug("Socket read:" + req);

				input = stdInput.readLine();
			}
			out.println(".");

			out.flush();

			in.close();
			out.close();
			socket.close();
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}

	}

	public void communicateByObject() throws IOException {
		ObjectOutputStream outToClient = null;
		ObjectInputStream inFromClient = null;
		try {
			Socket socket = new Socket(GenericServer.DEFAULT_HOST, GenericServer.DEFAULT_PORT);

			// The output stream is created first because the ObjectInputStream constructor blocks
			// until it reads the other side's stream header.
			outToClient = new ObjectOutputStream(socket.getOutputStream());
			inFromClient = new ObjectInputStream(socket.getInputStream());
			Object person = inFromClient.readObject();
			System.out.print("Incoming data:" + person);

			outToClient.flush();

			inFromClient.close();
			outToClient.close();
			socket.close();
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
}
