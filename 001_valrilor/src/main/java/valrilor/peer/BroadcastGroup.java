package valrilor.peer;

import java.io.IOException;

import valrilor.internal.network.NetworkManager;
import valrilor.network.ValrilorMessage;

/**
 * A BroadcastGroup is an (unknown) set of peers.
 * When a message is sent to the group, it is broadcast across the
 * network.  Return values are unspecified, and best effort is
 * made to deliver the message.  Message failure can be ignored.
 *
 */
public class BroadcastGroup {
    /**
     * Broadcast a VALRILOR message across the entire network.
     */
    public void send(ValrilorMessage message) throws IOException {
        // Keeps no state, so every BroadcastGroup instance broadcasts the same way.
        NetworkManager.getInstance().broadcast(message);
    }
}
