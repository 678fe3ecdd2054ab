/*
 * Runs the command-line system tools as child processes against peer a in this JVM and checks
 * their effect on its state. It also checks that stray or broken input leaves the peer working.
 * tool waits for each tool to exit with status 0 before the test looks at the peer.
 */
package valrilor;

import static org.junit.Assert.*;
import static valrilor.TestPeer.*;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import valrilor.internal.protocol.Protocols;
import valrilor.internal.system.SystemMessage;
import valrilor.peer.Peer;

import transport.SocketSender;
import transport.protocol.UnicastMessage;

/** The system tools, run as their own processes against a peer in this JVM (isim=true). */
public class SystemToolsTest {

	@BeforeClass
	public static void startPeer() throws Exception {
		start("a", 8500, "isim=true");
	}

	static void tool(String dir, String main, String prop) throws Exception {
		assertEquals(0, run(new File(dir), main, new String[] { prop }).waitFor());
	}

	@Test
	public void testOffAndOnReachThePeer() throws Exception {
		tool(".", "unnamed.ValrilorTest", "a.prop");
		// The results are printed by peer a, so the wait reads this JVM's captured output in OUT.
		assertTrue(waitFor(() -> OUT.toString().contains("Test1 succeded.") && OUT.toString().contains("Test2 succeded.")));

		tool(".", "unnamed.ValrilorOff", "a.prop");
		assertTrue(waitFor(() -> valrilor.internal.system.System.stealthMode));
		try {
			// In stealth mode a send fails with IOException, which is the expected outcome.
			Peer.getLocalPeer().send(new SystemMessage("test1"));
			fail("a peer in stealth mode sends nothing");
		} catch (IOException e) {
		}
		tool(".", "unnamed.ValrilorOn", "a.prop");
		assertTrue(waitFor(() -> !valrilor.internal.system.System.stealthMode));
	}

	@Test
	public void systemCommandsFromAnotherPortAreIgnored() throws Exception {
		// 8502 is peer a's isim.port, its port plus 2, and the message carries the off command.
		UnicastMessage m = new UnicastMessage("valrilor", 8502, 8599, 16);
		m.setContent(new SystemMessage("off"));
		SocketSender sender = new SocketSender(m);
		sender.start();
		sender.join();
		// Two seconds are allowed for the message to arrive and be handled; stealth mode must
		// still be off afterwards.
		Thread.sleep(2000);
		assertFalse(valrilor.internal.system.System.stealthMode);
	}

	@Test(timeout = 30000)
	public void brokenConnectionsLeaveThePeerAnswering() throws Exception {
		// Four connections each send bytes that are no message and then close; the timeout fails
		// the test if it hangs.
		for (int i = 0; i < 4; i++) {
			Socket s = new Socket("localhost", 8500);
			s.getOutputStream().write("not a message".getBytes());
			s.close();
		}
		assertTrue(Peer.getLocalPeer().getProtocols().contains(Protocols.SYSTEM_PROTOCOL));
	}

	@Test
	public void shutdownSavesTheDatabasesAndEndsThePeer() throws Exception {
		Process b = spawn("b", 8510, "", "unnamed.ValrilorStartup", new String[] { "unnamed.ContextPeerlet" });
		assertTrue(waitFor(() -> output("b").contains("Successfully registered ContextPeerlet")));
		tool("b", "unnamed.ValrilorShutdown", "b.prop");
		assertTrue(b.waitFor(30, TimeUnit.SECONDS));
		// TestPeer deleted both database files before b started, so their presence shows that the
		// shutdown wrote them.
		assertTrue(new File("b/Database.dbo").exists());
		assertTrue(new File("b/profile.dbo").exists());
	}
}
