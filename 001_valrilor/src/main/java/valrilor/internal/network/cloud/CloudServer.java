/*
 * Accepts TCP connections on two ports, one for system traffic and one for application traffic,
 * and reads one serialized ValrilorMessage from each connection. start opens both server sockets
 * and starts a thread named "System" plus three application threads, all running run on this same
 * object; each thread picks its socket by its name. System requests get a reply written back on
 * the same connection, while other messages are handed to the NetworkManager after a short pause.
 * Host and ports are static, so the most recently constructed instance decides what getHost and
 * getPort return, and start must run before run can use the sockets.
 */
package valrilor.internal.network.cloud;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import valrilor.debug.Debug;
import valrilor.internal.network.NetworkManager;
import valrilor.internal.protocol.Protocols;
import valrilor.internal.system.SystemReply;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;

/**
 * this calss defines the Cloud Server.
 */
public class CloudServer implements Server
{	
    /**
     * Socket for application messages, shared by threads "1" to "3" and assigned only in start.
     */
    private ServerSocket app_socket;
    private ServerSocket system_socket;
    /**
     * Static, so every constructor call overwrites the host, port1 and port2 seen by all instances
     * and by getHost and getPort.
     */
    private static String host;
    private static int port1;
    private static int port2;
    
    /**
     * Used only as the source object when logging a failed port read; calling a public constructor
     * there would run the port readers again and would overwrite the static host and ports.
     */
    private CloudServer(String s){};    
    
    /** Constructor.
     * @param peer whose host and port are used
     */
    
    public CloudServer(Peer peer) throws UnknownHostException{
        host = peer.getHost();
        port1 = peer.getPort();
        // The system port always comes from network.port2, even when the peer supplies the host
        // and the application port.
        port2 = getSystemPort();
    }
    
    /** Constructor. */
    
    public CloudServer() throws UnknownHostException
    {
        Debug.message(this,"1  CloudServer constructor starting up...");
        // Textual IP address of the local host; throws UnknownHostException if the local name
        // cannot be resolved.
        host = InetAddress.getLocalHost().getHostAddress();
        Debug.message(this,"2  CloudServer constructor starting up...");
        port1 = getAppPort();
        port2 = getSystemPort();
    }
    
    /**
     * Import for getting the network.port1 property
     * @return the port
     */
    
    private static int getAppPort()
    {
        String s = valrilor.internal.system.System.getProperty("network.port1");
        try
        {
            // A missing or non-numeric value makes parseInt throw NumberFormatException, which the
            // catch turns into the default port.
            return Integer.parseInt(s);
        } 
        catch (Exception e)
        {
            Debug.error(new CloudServer("dummy"),"couldn't read property 'network.port1'. Using default value '8444'",e);
            return 8444;
        }
    }
    /**
     * Import for getting the network.port2 property
     * @return the port
     */
    
    private static int getSystemPort()
    {
        String s = valrilor.internal.system.System.getProperty("network.port2");
        try
        {
            return Integer.parseInt(s);
        } 
        catch (Exception e)
        {
            Debug.error(new CloudServer("dummy"),"couldn't read property 'network.port2'. Using default value '8445'",e);
            return 8445;
        }
    }
    
    /**
     * Starts the Server. 
     */
    
    public void start()
    {

        Debug.message(this,"Starting Cloud Server ...");
        Debug.message(this,"Server listening at "+host+" port "+port1 + " and "+port2);
        try
        {
            // Backlog 15 lets up to 15 pending connections queue on each socket; if either socket
            // fails to open, the error is logged and no thread is started.
            app_socket = new ServerSocket(port1,15);
            system_socket = new ServerSocket(port2,15);
            // All threads share this Runnable, so the name "System" must match the check in run
            // that selects the system socket.
            Thread system_thread = new Thread(this,"System");
            system_thread.start();
            Thread t1 = new Thread(this,"1");
            Thread t2 = new Thread(this,"2");
            Thread t3 = new Thread(this,"3");
            Thread t4 = new Thread(this,"4");
            Thread t5 = new Thread(this,"5");
            t1.start();
            t2.start();
            t3.start();
        }
        catch (Exception e)
        {
            Debug.error(this,"CloudServer.Start",e);
        }
    }
    
    /**
     * Thread's run.
     * This thread receives messages; system requests are answered with a reply,
     * other messages are passed on to the network manager.
     */
    
    public void run() 
    {
        try
        {
            String threadName = Thread.currentThread().getName(); 
            ServerSocket socket_inuse;
            if (threadName.equals("System"))
                    socket_inuse = system_socket;
            else
                 socket_inuse = app_socket;
            while (true)
            {
                // In stealth mode the application threads stop accepting and keep looping, while
                // the System thread still accepts so that system commands can still arrive.
                if (threadName.equals("System") || !valrilor.internal.system.System.stealthMode)
                {	
                    Debug.trace(this,"thread "+threadName+" waiting to accept a connection");
                    // Blocks until a client connects; the application threads all wait on the same
                    // ServerSocket and each connection goes to only one of them.
                    Socket sock = socket_inuse.accept();  
                    try
                    {
                        Debug.trace(this,"thread "+threadName+" accepted a connection");
                        BufferedInputStream bin = new BufferedInputStream(sock.getInputStream()); 
                        ObjectInputStream obj_in = new MessageInputStream( bin );
                        BufferedOutputStream bout = new BufferedOutputStream(sock.getOutputStream());
                        // Creating the ObjectOutputStream writes its header into the buffer;
                        // nothing reaches the client until the flush below.
                        ObjectOutputStream obj_out = new ObjectOutputStream(bout);
                        Debug.trace(this,"Receiving From: "+sock.getInetAddress()+" "+sock.getPort()+
                                " (local address= "+sock.getLocalAddress()+", local port+ "+sock.getLocalPort()+")");

                        //check the Object - based on the type make decisions what to do.
                        Object o = obj_in.readObject();    
                        // A payload that is not a ValrilorMessage throws ClassCastException, which
                        // is logged below, and the connection is still closed.
                        ValrilorMessage dmsg = (ValrilorMessage)o;
                        Debug.trace(this,"Receiving Object: "+o.getClass().getName()+" "+dmsg.toString());

                        // The origin check comes first, so a SYSTEM_MESSAGE from another host is
                        // dropped before any handler sees it.
                        if (!accepted(dmsg, sock.getInetAddress()))
                            Debug.trace(this,"dropped a system command from another host");
                        else if (dmsg.getMessageType().equals(Protocols.SYSTEM_REQUEST_MESSAGE))
                        {
                            //call the required method.
                            ValrilorMessage reply = NetworkManager.getInstance().handleIncomingRequest(dmsg);

                            // Substituting an empty SystemReply means a requester blocked in
                            // readObject always gets an object back.
                            if (reply == null)
                                reply = new SystemReply(null);

                            Debug.trace(this,"About to send reply: "+reply.getClass().getName()+" "+reply.toString());

                            //send reply message 
                            obj_out.writeObject(reply);
                            // Without this flush the reply would stay in the BufferedOutputStream,
                            // because closing the socket does not flush it.
                            obj_out.flush();
                            Debug.trace(this,"Sent reply: "+reply.getClass().getName()+" "+reply.toString());
                        }
                        else
                        {
                            try{
                                    //short pause before handing the message on
                                    Thread.sleep(1500);}
                            catch(Exception e){}
                            // Non-request messages get no reply; the sending side only writes to
                            // the connection.
                            NetworkManager.getInstance().handleIncomingMessage(dmsg);
                        }
                        System.out.print('-');
                    }
                    catch(Exception e)
                    {
                        // Errors on one connection are logged and the loop goes on to accept the
                        // next one.
                        Debug.error(this,"CloudServer.run",e);
                    }
                    finally
                    {
                        sock.close();
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Reached only when accept itself fails, which ends this thread's loop.
            Debug.error(this,"CloudServer.run",e);		
        }
    }

    /**
     * Whether a received message may be handled: system commands (shutdown, stealth mode) are
     * taken only from this machine.
     */
    
    static boolean accepted(ValrilorMessage message, InetAddress from) throws SocketException
    {
        return !message.getMessageType().equals(Protocols.SYSTEM_MESSAGE)
            || from.isLoopbackAddress() || NetworkInterface.getByInetAddress(from) != null;
    }

    /**
     * the Server is shutting down - we can free up any resources or perform and mopping up here.
     */
    
    public void stop()
    {
        Debug.message(this,"Cloud shutting down ...");
    }
    
    /**
     * finalizer.
     * Calls stop().
     */
	
    protected void finalize() throws Throwable
    	{
        stop();
    }
    
    public static int getPort()
    {
        // Application port set by the last constructor; 0 if none has run.
        return port1;
    }
    
   public static String getHost()
    {
        return host;
    }
}
