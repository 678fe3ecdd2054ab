package transport;

import transport.protocol.Message;

/**
 * Stand-in for the iSIM library's SocketReceiverListener: told of every message a
 * SocketReceiver takes in.
 */
public interface SocketReceiverListener {

	void incomingMessage(Message m);
}
