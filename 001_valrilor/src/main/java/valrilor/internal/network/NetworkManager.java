/*
 * Single shared entry point for network traffic. init starts a cloud server plus a multicast
 * server and client, and broadcast sends through the multicast client. Incoming messages and
 * requests go to the peerlet that PeerletContainer has for their protocol. Delivery errors are
 * logged and not passed back to the network side. A request with no handler, or whose handler
 * fails, yields null.
 */
package valrilor.internal.network;

import java.io.IOException;
import java.net.URL;

import galdeza.SystemPeerlet;

import valrilor.debug.Debug;
import valrilor.internal.network.cloud.CloudServer;
import valrilor.internal.network.cloud.MulticastClient;
import valrilor.internal.network.cloud.MulticastServer;
import valrilor.internal.peerlet.PeerletContainer;
import valrilor.internal.protocol.Role;
import valrilor.network.IncomingMessageEvent;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;
import valrilor.peerlet.Peerlet;
import valrilor.protocol.ProtocolType;

/**
 * <p>Title: NetworkManager</p>
 * <p>Description: The central point for Network IO in VALRILOR. Messages can be
 * sent through this manager. In addition, the manager is responsible for handling
 * incoming messages (e.g. passing them to the peerlet of their protocol).</p>
 * @component network
 */


public class NetworkManager {

	CloudServer			server;
	MulticastServer		multiserver;
	MulticastClient		multiclient;

	private final static NetworkManager instance = new NetworkManager();

	private NetworkManager() { 	}

	public static NetworkManager getInstance() { return instance; }

	/**
	 * The three services start in this order; if one throws, the later ones are never created,
	 * their fields stay null and the failure is only logged.
	 */
	public synchronized void init() {
		try {
			Debug.message(this, "Starting Network Manager...");

			server = new CloudServer();
			server.start();

			multiserver = new MulticastServer();
			multiserver.start();

			multiclient = new MulticastClient();
			multiclient.start();

		} catch(Exception e) {
			Debug.error( this, "Could not connect to cloud.", e);
		}
	}


    public Pipe createPipe(Peer destination, ProtocolType protocol, Role role)
    	throws IOException {

        return new Pipe(destination, protocol, role);

    }

    // Pipes by URL are not supported; always returns null.
    public Pipe createPipe(URL destinationURL)
    	throws IOException {

		return null;
	}



    /**
	 * broadcast().
	 * Broadcasts the message to all peers in proximity.
	 */

	public synchronized void broadcast(ValrilorMessage message) throws IOException {
		try {
			// The source is set to the local peer on every broadcast, whatever the caller put
			// there.
			message.header.source = Peer.getLocalPeer();
			multiclient.send(message);

		} catch(IOException e) {
			Debug.error( this, "Couldn't broadcast in NetworkManager.broadcast()", e);
			// Rethrown after logging so that the caller sees the failed send.
			throw e;
		}
	}



	public synchronized void handleIncomingMessage(ValrilorMessage message) {

		try {

			Peerlet peerlet = PeerletContainer.getInstance().findPeerlet(
													message.getProtocolType());

			if(peerlet != null) {

				try {

					// The inner catch takes any Throwable, errors included, so a failing peerlet
					// does not end the calling thread; the outer catch covers the lookup itself.
					peerlet.handleValrilorEvent( new IncomingMessageEvent( this, message ) );

        } catch(Throwable e) {
					Debug.error( this, "handleIncomingMessage peer.handleValrilorEvent" + message, e);
   			}

			} else {
				Debug.trace(this, "No peerlet found for protocol " + message.getProtocolType());
			}
		} catch( Exception e ) {
			Debug.error( this, "handleIncomingMessage", e);
		}
	}



	public synchronized ValrilorMessage handleIncomingRequest(ValrilorMessage message) {

		try {

			Peerlet peerlet = PeerletContainer.getInstance().findPeerlet(
													message.getProtocolType());

			if(peerlet != null) {

				try {

					// The peerlet found is cast to SystemPeerlet; a peerlet of another type raises
					// ClassCastException, which the inner catch logs, and the method then returns
					// null.
					return ((SystemPeerlet)peerlet).handleValrilorRequest( new IncomingMessageEvent( this, message ) );

        } catch(Throwable e) {
					Debug.error( this, "handleIncomingMessage peer.handleValrilorEvent" + message, e);
   			}

			} else {
				Debug.trace(this, "No peerlet found for protocol " + message.getProtocolType());
			}
		} catch( Exception e ) {
			Debug.error( this, "handleIncomingMessage", e);
		}

		return null;
	}


	public synchronized void destroy() {
	try {
		// Stops the services in this order; an exception from one stop skips the later stops and
		// is swallowed.
		server.stop();
		multiclient.stop();
		multiserver.stop();
	} catch(Exception e) {
	}

	}

	/**
	 * Runs the same shutdown as destroy when the object is finalized.
	 */
	protected void finalize() throws Throwable {

		destroy();

	}


}
