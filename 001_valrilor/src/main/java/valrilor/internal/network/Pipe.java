package valrilor.internal.network;

import java.io.IOException;
import java.io.Serializable;

import valrilor.debug.Debug;
import valrilor.internal.network.cloud.CloudClient;
import valrilor.internal.protocol.Role;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;
import valrilor.protocol.ProtocolType;

/**
 * <p>Title: Pipe</p>
 * <p>Description: A connection from the local peer to a destination peer for
 * a given protocol. Pipes are masked from the programmer ... the programmer
 * deals only with Peers.</p>
 * @component network
 */


public class Pipe
	implements Serializable {

	Peer	 destination;
	ProtocolType protocol;
	Role	 role;

	long     messageCounter;
	/**
	 * This field is transient, so the connection is never serialized. A new client is created on
	 * each call.
	 */
	transient CloudClient client;

	public Pipe() { }


	Pipe( Peer destination, ProtocolType protocol, Role role )
		throws IOException {

		this.destination	= destination;
		this.protocol		= protocol;
		this.role			= role;

	}

	/**
	 * Overwrites destination and source in the caller's message, then opens and starts a new
	 * CloudClient.
	 */
	public final void send(ValrilorMessage message) throws IOException {

		message.header.destination = destination;
		message.header.source 	   = Peer.getLocalPeer();

        Debug.trace(this, "Sending message: " + message);

	// obtain a connection with the cloud ...

		client = new CloudClient(destination);
		client.start();

		if( client != null)
        {
			client.send(message);
			// Counts only the messages the client accepted without an exception.
			messageCounter++;

        } else throw new IOException();

    }

	/**
	 * Returns the client's reply. messageCounter counts requests as well as plain sends.
	 */
	public final ValrilorMessage request(ValrilorMessage message) throws IOException {

		message.header.destination = destination;
		message.header.source 	   = Peer.getLocalPeer();

        Debug.trace(this, "Sending request: " + message);

	// obtain a connection with the cloud ...

		client = new CloudClient(destination);
		client.start();

		if( client != null)
        {
			ValrilorMessage reply = client.request(message);
			messageCounter++;
			return reply;
        }

		throw new IOException();
	}

    public final void close() throws IOException {

    }

	public final void finalize() {

		try {

        	close();

        } catch(Exception e) {
        }
    }


    /**
     * Equality uses only destination and protocol, and ignores role and the counter. This pipe's
     * destination and protocol must be non-null.
     */
    public boolean equals(Object o) {
		if( o instanceof Pipe ) {
			Pipe peerPipe = (Pipe) o;
            return destination.equals(peerPipe.destination)
            	   && protocol.equals(peerPipe.protocol);
        }
        return false;
    }

	public void prepareForSerialization() { }

}
