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
}
