package valrilor.internal.network;

import valrilor.peer.Peer;
import valrilor.util.ValrilorInvalidURIException;

/**
 * <p>Title: BroadcastAddress</p>
 * <p>Description: The broadcast URL (e.g. "valrilor:broadcast") as a Peer.</p>
 * @component network
 */


public class BroadcastAddress
	extends Peer {

	public BroadcastAddress()
		throws ValrilorInvalidURIException {

		super("valrilor:broadcast");

		// These values are set after the URI constructor and replace whatever host and port it
		// assigned.
		host = "228.5.6.7";
		port = 6789;
	}
}
