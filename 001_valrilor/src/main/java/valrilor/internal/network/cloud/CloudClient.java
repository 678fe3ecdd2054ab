package valrilor.internal.network.cloud;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;

import valrilor.debug.Debug;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;

import transport.SocketSender;
import transport.protocol.UnicastMessage;

/**
 * This class is the implementation of the client that connects to a Cloud Server,
 * according to the network Interaction model employed by valrilor.
 */
public class CloudClient implements Client, Serializable
{	
    String destination_host;
    int destination_port;
    static int message_counter = 0;
    int destination_isim_port;

    /** Constructor without a destination peer. */
    public CloudClient()
    {
    }
    
    /** Constructor. */

    public CloudClient(Peer peer)
    {
        this.destination_host = peer.getHost();
        this.destination_port = peer.getPort();
        destination_isim_port = peer.getIsimPort();

    }
    
    /**
     * Starting the Client.
     * @throws IOException if an error occurs.
     */

    public void start() throws IOException
    {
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
        
                Debug.trace(this,"Client about to connect to "+destination_host+" "+destination_port);
        
        if(valrilor.internal.system.System.getProperty("isim").equals("false")== true){
            //send via TCP
            Socket sock = new Socket(destination_host, destination_port);
            BufferedOutputStream bout = new BufferedOutputStream(sock.getOutputStream());
            ObjectOutputStream obj_out = new ObjectOutputStream(bout);
                Debug.trace(this,"CloudClient sending message ..."+(message_counter+1));
            obj_out.writeObject(message);
            obj_out.flush();
            message_counter++;
            sock.close();
            System.out.print('+');
        }
        else{
            //send a UnicastMessage via iSIM
            System.out.println("****** CloudClient Sending message via iSIM");
            
            System.out.println(" 4444444444444444444444444444444444444444444       "+destination_isim_port);
            UnicastMessage mm = new UnicastMessage("valrilor", destination_isim_port, getIsimPort(),16);
            mm.setContent(message);
            SocketSender sender = new SocketSender(mm);
            sender.start();
            System.out.print('+');
        }
    }
    
    
    /**
     * Import for getting the port number.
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
     * Sends a request and waits for the reply before finishing the call
     * @param message the ValrilorMessage for which a reply is expected
     * @return the reply  
     * @throws IOException if an error occurs.
     */
    
    
    
    public ValrilorMessage request(ValrilorMessage message) throws IOException
    {
        if (valrilor.internal.system.System.stealthMode)
            throw new IOException("StealthMode");
        
        Debug.trace(this,"Client about to connect to "+destination_host+" "+destination_port);

        Socket sock = new Socket(destination_host, destination_port);
        BufferedOutputStream bout = new BufferedOutputStream(sock.getOutputStream());
        ObjectOutputStream obj_out = new ObjectOutputStream(bout);
        Debug.trace(this,"CloudClient sending request ..."+(message_counter+1));
        obj_out.writeObject(message);
        obj_out.flush();
        System.out.print('+');
        message_counter++;
        
    	try{
            BufferedInputStream bin = new BufferedInputStream(sock.getInputStream()); 
            ObjectInputStream obj_in = new MessageInputStream(bin);
            Debug.trace(this,"Awaiting reply ...");
            Object object = obj_in.readObject();
            Debug.trace(this,"Received reply ...");
		sock .close();
		System.out.print('-');
                return (ValrilorMessage) object;
	}
	catch(Throwable e)
    	{
            Debug.error(this,"request reading object",e);
            sock.close();
            return null;
	}
    }
    
    /**
     * Stops the client.
     * Most clients wil have nothing to do here - may be used by some to close a persistent tcp connection, for example. 
     */
    
    public void stop()
    {	
		
    }
    
    /**
     * Calls stop() on finalization.
     */
	
    protected void finalize() throws Throwable
    {
        stop();
    }

}
