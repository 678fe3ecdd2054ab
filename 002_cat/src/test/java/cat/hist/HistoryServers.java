/*
 * Starts everything once per JVM. An HSQLDB server opens a database in a new nanoTime-named
 * directory, then ClientSocket.main runs and the history server starts on a daemon thread. The
 * sleeps give each server time to start listening before the next step.
 */
package cat.hist;

import java.io.File;

/** Starts HSQLDB 1.7.1 in server mode, creates table HIST and starts the history server. */
public class HistoryServers {

	/**
	 * Because start is synchronized, test classes that share this JVM start the servers only once.
	 */
	static boolean started;

	public static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		final String db = new File("db-" + System.nanoTime(), "hist").getPath();
		daemon(new Runnable() {
			public void run() {
				org.hsqldb.Server.main(new String[] { "-database", db });
			}
		});
		Thread.sleep(2000);
		ClientSocket.main(new String[0]);
		daemon(new Runnable() {
			public void run() {
				new GenericServer().startHistServer();
			}
		});
		Thread.sleep(500);
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}
}
