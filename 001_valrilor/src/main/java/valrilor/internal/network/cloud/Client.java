package valrilor.internal.network.cloud;

import java.io.IOException;

import valrilor.network.ValrilorMessage;

/**
 * Interface for Client functionality, according to the network interaction model
 * of valrilor. A valrilor client implements client-side network communication functionality.
 * This interface shall be implemented to support communication protocols and network
 * technologies.
 */
public interface Client
{
    /**
     * Starting the Client.
     * @throws IOException if an error occurs.
     */

    void start() throws IOException;
    
    /**
     * Sends a message.
     * @param message ValrilorMessage to be sent
     * @throws IOException if an error occurs.
     */
    
    void send(ValrilorMessage message) throws IOException;
    
    /**
     * Sends a request and waits for the reply before finishing the call
     * @param message the ValrilorMessage for which a reply is expected
     * @return the reply  
     * @throws IOException if an error occurs.
     */
    
    ValrilorMessage request(ValrilorMessage message) throws IOException;
    
    /**
     * Stops the Client.
     * Invoked to notify that the client will no longer be used and local resources
     * may be de-allocated.
     */
    
    void stop();
    
}
