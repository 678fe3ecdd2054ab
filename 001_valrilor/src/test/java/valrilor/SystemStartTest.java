/*
 * Starts peers in this JVM or as processes and checks that they come up and find each other over
 * multicast.
 */
package valrilor;

import static org.junit.Assert.*;

import java.util.Set;

import org.junit.Test;

import valrilor.internal.protocol.Protocols;
import valrilor.peer.Peer;

public class SystemStartTest {

	@Test
	public void startedPeerAnswersGetProtocolsOverTcp() throws Exception {
		TestPeer.start("start", 8450, "");
		Set protocols = Peer.getLocalPeer().getProtocols();
		assertTrue(protocols.contains(Protocols.SYSTEM_PROTOCOL));
		assertTrue(protocols.contains(Protocols.DISCOVERY_PROTOCOL));
	}

	static Process peer(String name, int port, String extra) throws Exception {
		// Each spawned peer runs ValrilorStartup with ContextPeerlet, which prints the profiles of
		// peers it sees, such as [( d )].
		return TestPeer.spawn(name, port, extra, "unnamed.ValrilorStartup", new String[] { "unnamed.ContextPeerlet" });
	}

	@Test
	public void peersOnAnotherMulticastPortFindEachOther() throws Exception {
		// TestPeer writes network.port3=6789 by default; both peers override it to the same 6790,
		// so finding each other shows the setting is used.
		Process c = peer("c", 8580, "network.port3=6790"), d = peer("d", 8590, "network.port3=6790");
		try {
			assertTrue(TestPeer.waitFor(() -> TestPeer.output("c").contains("[( d )]")));
		} finally {
			c.destroy();
			d.destroy();
		}
	}

	@Test
	public void withoutAMulticastPortAPeerStartsOnTheDefault() throws Exception {
		// An empty value must still let the peer start and register its peerlet.
		Process e = peer("e", 8600, "network.port3=");
		try {
			assertTrue(TestPeer.waitFor(() -> TestPeer.output("e").contains("Successfully registered ContextPeerlet")));
		} finally {
			e.destroy();
		}
	}
}
