/*
 * Tells the Valrilor on this host to turn off: it reads the peer URI and the second network port
 * from the system properties, addresses a peer at the local host address and sends it an off
 * system message.
 */
package unnamed;

import java.net.InetAddress;
import java.util.Properties;

import valrilor.debug.Debug;
import valrilor.internal.system.SystemMessage;
import valrilor.peer.Peer;

/**
 * Sends the shutdown command to the Valrilor on the local host.
 */
public class ValrilorOff {

	static public void main(java.lang.String[] args){
	
		valrilor.internal.system.System.init(args);

        Peer peer = null;
        
        try {
            String uri = valrilor.internal.system.System.getProperty("peer.uri");
            // A missing or non-numeric port throws here, and main returns through the catch
            // without sending.
            int port = Integer.parseInt(valrilor.internal.system.System.getProperty("network.port2"));            
            String host = InetAddress.getLocalHost().getHostAddress();
           
            peer = new Peer(uri, host, port);
        } catch (Exception e) {
            Debug.error(new Properties(), "getting properties", e);
            return;
        }
        
        try {
            System.out.println("Sending shutdown command to " + peer + "...\n\n\n");
            peer.send(new SystemMessage("off"));
        } catch (Throwable t) {
            System.out.println("couldn't connect ...\n\n\n");
        }
    }
}
