/*
 * Receives ValrilorMessages by two routes: UDP datagrams on a multicast group, read by the thread
 * started in start, and iSIM messages that a SocketReceiver delivers to incomingMessage. Both
 * routes pass system commands through an origin check and hand the remaining messages to the
 * NetworkManager. Multicast messages from the local peer's own URI are dropped unless debug.self
 * is true, while iSIM unicasts skip this self check. The ports and the group address are read from
 * properties, with fallback defaults.
 */
package valrilor.internal.network.cloud;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import valrilor.debug.Debug;
import valrilor.internal.network.NetworkManager;
import valrilor.internal.protocol.Protocols;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;

import transport.SocketReceiver;
import transport.SocketReceiverListener;
import transport.protocol.Message;
import transport.protocol.MulticastMessage;
import transport.protocol.UnicastMessage;

/**
 * this class defines the Multicast Server.
 */
public class MulticastServer implements Server,SocketReceiverListener
{       
        /**
         * Field initializers read the properties each time an instance is constructed, including
         * the instances created only for logging.
         */
        int port = getMulticastPort();
        String address = getMulticastAddress();
        InetAddress group;
        MulticastSocket s;

		/**
		 * Starts the Server.
		 * @throws IOException if an error occurs.  
		 */

	public void start()  throws IOException
    {
        try
        {
            Debug.message(this,"Starting MulticastServer Server ...");   
            // The iSIM receiver starts before the multicast socket opens, so it keeps running even
            // if a later step fails.
            SocketReceiver iSIMreceiver = new SocketReceiver(this,getIsimPort());
            iSIMreceiver.start();
            group = InetAddress.getByName(address);
            s = new MulticastSocket(port);
            s.joinGroup(group);
            Debug.message(this,"MulticastServer listening at Address: "+ address + "; port: " +port);
            // A TTL of 127 caps how many router hops multicast packets sent from this socket may
            // take.
            s.setTTL((byte)127);
            Debug.message(this,"********* Time to Live:   " +s.getTTL());
            // Only one thread reads the socket, so the single buffer allocated in run is never
            // shared.
            Thread t1 = new Thread(this,"1");
            t1.start();
        }
		catch (Exception e){Debug.error(this,"MulticastServer.start()",e);}
    }
        
        /**
         * handles incoming iSIMs
         */

    public void incomingMessage(Message m)
    {
        System.out.println("*********** MulticastServer has got an iSIM message");
        if(m instanceof MulticastMessage){
            System.out.println("  *********** MulticastServer iSIM might be valrilor message");
            try{
                // Content that is not a ValrilorMessage throws ClassCastException and is reported
                // by the catch below.
                ValrilorMessage d = (ValrilorMessage) ((MulticastMessage) m).getContent();
                if (!accepted(d, m))
                    return;
		// Boolean.valueOf gives false for a missing property, so self-sent messages are then
		// dropped.
		if(Boolean.valueOf(valrilor.internal.system.System.getProperty("debug.self")).booleanValue())
        		NetworkManager.getInstance().handleIncomingMessage(d);
        	else if(d.getSource().getURI().equals(Peer.getLocalPeer().getURI())==false)
		{
		NetworkManager.getInstance().handleIncomingMessage(d);
        	} 

            }catch(Exception e){
                System.out.println("  *********** MulticastServer iSIM was not valrilor message");
            }
        }
        else if(m instanceof UnicastMessage){
                System.out.println("  *********** UnicastServer iSIM might be valrilor message");
                try{
                ValrilorMessage d = (ValrilorMessage) ((UnicastMessage) m).getContent();
                if (!accepted(d, m))
                    return;
                // a unicast is addressed to this peer, as a TCP message is: the system tools send
                // under the peer's own URI
        		NetworkManager.getInstance().handleIncomingMessage(d);
                
                }catch(Exception e){
                System.out.println("  *********** MulticastServer iSIM was not valrilor message");
                }
        }
    }
    
    /**
     * System commands over iSIM are taken only from this peer's own port, the one the system
     * tools send from.
     */
    
    static boolean accepted(ValrilorMessage d, Message m)
    {
        // For example, with isim.port 6000 a SYSTEM_MESSAGE sent from port 6000 is accepted and
        // one from 6001 is dropped; all other message types always pass.
        return !d.getMessageType().equals(Protocols.SYSTEM_MESSAGE) || m.getFrom() == getIsimPort();
    }

    /**
     * Thread's run.
     * This thread receives messages, casts them to ValrilorMessage, and passes them on to the network manager.
     */
    
    public void run() 
    {
        // a datagram holds at most 65507 bytes of data
        byte[] buff = new byte[65507];
        while (true)
        {
        	// While stealth mode is on, this loop keeps spinning without receiving anything.
        	if (!valrilor.internal.system.System.stealthMode)
        	{
                    try
                    {		
                        Debug.trace(this,"MulticastServer about to receive message"); 
                        DatagramPacket pack = new DatagramPacket(buff,buff.length);
                        // Blocks until a datagram arrives, then fills buff and sets the packet's
                        // length.
                        s.receive(pack); 
                        // The whole buffer is wrapped, not just the received length;
                        // deserialization stops at the end of the one object, so trailing bytes
                        // are never read.
                        ByteArrayInputStream byteinst = new ByteArrayInputStream(buff);	        
                        ObjectInputStream objIn = new MessageInputStream( byteinst );
                        Object o = objIn.readObject();
                        Debug.trace(this,"MulticastServer receiced message: "+o.getClass().getName());
                        ValrilorMessage d = (ValrilorMessage)o;  
                        // Uses the TCP server's address rule, so system commands are taken only
                        // from this machine's own addresses.
                        if (!CloudServer.accepted(d, pack.getAddress()))
                            continue;
                        // messages from the local peer are only handled when debug.self is set
                        if(Boolean.valueOf(valrilor.internal.system.System.getProperty("debug.self")).booleanValue())
        			NetworkManager.getInstance().handleIncomingMessage(d);
        		else if(d.getSource().getURI().equals(Peer.getLocalPeer().getURI())==false)
			{
			NetworkManager.getInstance().handleIncomingMessage(d);
        		} 
                        System.out.print('+');
                    }
                    catch (IOException e){Debug.error(this,"MulticastServer.run()",e);}
                    catch (ClassNotFoundException e){}
        	}
        }
    }

	/**
	 * the Server is shutting down - we can free up any resources or perform and mopping up here.
	 */
    
	public void stop()
	{
            try
            {
                Debug.message(this,"Leaving multicast group ...");
                // Leaving the group stops delivery of group datagrams to this socket.
                s.leaveGroup(group);
            }
            catch(IOException e){}
	}
	
    /**
     * finalizer.
	 * Leaves the multicast group.
     */
	
     protected void finalize() throws Throwable
     {
        stop();
     }
    
     /**
     * Import for getting the network.port3 property
     * @return the port
     */
    
    static int getMulticastPort()
    {
        String s = valrilor.internal.system.System.getProperty("network.port3");
        try
        {
            // A missing or non-numeric value falls back to 6789 through the catch.
            return Integer.parseInt(s);
        } 
        catch (Exception e)
        {
            Debug.error(null,"couldn't read property 'network.port3'. Using default value '6789'",e);
            return 6789;
        }
    }
        
    static int getIsimPort(){
        String s = valrilor.internal.system.System.getProperty("isim.port");
        try
        {
            return Integer.parseInt(s);
        } 
        catch (Exception e)
        {
            // Constructing MulticastServer runs its field initializers, which read the multicast
            // port and address but not isim.port, so this does not recurse.
            Debug.error(new MulticastServer(),"couldn't read property 'isim.port'. Using default value '6000'",e);
            return 6000;
        }
    }

    static String getMulticastAddress()
    {
        String s = valrilor.internal.system.System.getProperty("network.multicast");
        try
        {
            // The property is returned without checking; the fallback address is used only if an
            // exception is thrown.
            return s;
        } 
        catch (Exception e)
        {
            String address = "228.5.6.7";
            Debug.error(new MulticastServer(),"couldn't read property 'network.multicast'. Using default value '8444'",e);
            return address;
        }
    }
    	
     
}
