package cat.transport;

import cat.security.Destination;
import cat.util.iSIM;

import java.util.LinkedList;

import transport.SocketSender;
import transport.protocol.Message;
import transport.protocol.MulticastMessage;
import transport.protocol.RangeMessage;

public class Transport {

	private LinkedList listeners;

	public Transport() {
		listeners = new LinkedList();
	}

	/**
	 * Add a listener to the transport framework.
	 * 
	 * @param l
	 *            The listener to add.
	 */
	public void addTransportListener(TransportListener l) {
		// Null listeners are ignored and duplicates skipped, so each listener is held once.
		if (l != null) {
			if (!listeners.contains(l)) {
				listeners.add(l);
			}
		}
	}

	/**
	 * Remove a listener from the transport framework.
	 * 
	 * @param l
	 *            The listener to remove.
	 */
	public void removeTransportListener(TransportListener l) {
		// Removing null or an unregistered listener does nothing.
		if (l != null) {
			listeners.remove(l);
		}
	}

	// TODO: setup the code so it transmits via tcp/udp and where agents are
	// located.
	public void sendData(Data data, Destination dest) {
	}

	public void sendMessage(Message m) {
		// multicast messages are sent as they are
		if (m instanceof MulticastMessage) {
			SocketSender sender = new SocketSender(m);
			sender.start();
		} else { // tunnel via isim
			// Every non-multicast message is wrapped in a RangeMessage built from ISIM_PORT, PORT
			// and the original recipient. PORT is read at each send, so a change affects only
			// later messages.
			RangeMessage rm = new RangeMessage(iSIM.ISIM_PORT,
					iSIM.PORT, m.getTo(), m);
			SocketSender sender = new SocketSender(rm);
			sender.start();
		}
	}

}
