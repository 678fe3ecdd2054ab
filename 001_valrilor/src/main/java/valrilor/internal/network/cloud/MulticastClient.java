package valrilor.internal.network.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import valrilor.debug.Debug;
import valrilor.network.ValrilorMessage;

import transport.SocketSender;
import transport.protocol.MulticastMessage;

/**
 * This class is the implementation of the multicast client.
 */
public class MulticastClient implements Client
{
        int port = MulticastServer.getMulticastPort();
        String host = MulticastServer.getMulticastAddress();
        InetAddress group;
        MulticastSocket s;
        ObjectOutputStream objout;
        ByteArrayOutputStream byteout;
	
   /**
    * Starting the Client.
    * @throws IOException if an error occurs.
    */
    
    public void start()  throws IOException
    {
        try
        {
            group = InetAddress.getByName(host);
            s = new MulticastSocket(port);
            s.joinGroup(group);
            Debug.message(this,"MulticastClient listening at "+host+", port "+port);
            byteout = new ByteArrayOutputStream();
            objout = new ObjectOutputStream(byteout);
        } 
	catch (Exception e){Debug.error(this,"start()",e);}
    }
   
    /**
     * Sends a message.
     * @param message ValrilorMessage to be sent
     * @throws IOException if an error occurs.
     */
    
    public void send(ValrilorMessage message) throws IOException
    {
        if (valrilor.internal.system.System.stealthMode)
            throw new IOException("StealthMode");
         
        if(valrilor.internal.system.System.getProperty("isim").equals("false")){ //if isim is NOT in use use the default implementation
            // each packet carries a single serialized message
            byteout = new ByteArrayOutputStream();
            objout = new ObjectOutputStream(byteout);
            objout.writeObject(message);
            objout.flush();
            Debug.trace(this,"About to send message with "+byteout.size()+" bytes");
            DatagramPacket pack = new DatagramPacket(byteout.toByteArray(),byteout.size(),group,port);
            s.send(pack);
            Debug.trace(this,"Sucessfully sent message  ...");
            System.out.print('+');
        } 
        else{ //if isim IS in use use the iSIM library
            System.out.println("****** MulticastClient Sending message via iSIM");
            MulticastMessage mm = new MulticastMessage("valrilor",getIsimPort(),16);
            mm.setContent(message);
            SocketSender sender = new SocketSender(mm);
            sender.start();
            System.out.print('+');

        }
    }
    
    /**
     * Requests are not supported; returns null.
     * @throws IOException if in StealthMode
     */
    
	public ValrilorMessage request(ValrilorMessage message) throws IOException
	{
		if (valrilor.internal.system.System.stealthMode)
			throw new IOException("StealthMode");
		
		return null;
	}
        
        /**
         * Imported for getting the port number.
         */
        
    static int getIsimPort(){
        String s = valrilor.internal.system.System.getProperty("isim.port");
        try
        {
            return Integer.parseInt(s);
        } 
        catch (Exception e)
        {
            Debug.error(new MulticastServer(),"couldn't read property 'isim.port'. Using default value '6000'",e);
            return 6000;
        }
    }

	/**
	 * Stops the client.
	 */
    
	public void stop()
	{	
            try
            {
                Debug.message(this,"Leaving multicast group ...");
                s.leaveGroup(group);
            }
            catch(Exception e){}
            
	}
        
    /**
     * Leaves the multicast group on finalization.
     */
	
     protected void finalize() throws Throwable
     {
        stop();
     }

}
