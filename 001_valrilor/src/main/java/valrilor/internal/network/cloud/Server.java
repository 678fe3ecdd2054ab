package valrilor.internal.network.cloud;

import java.io.IOException;

/**
 * Interface for Server functionality, according to the network interaction model
 * of valrilor. A valrilor server implements a network server itself. This interface shall be implemented to support
 * communication protocols and network technologies.
 */
public interface Server extends Runnable
{
	/**
	 * Starts the Server.
	 * @throws IOException if an error occurs.  
	 */
    
	void start() throws IOException;
        
        /**
	 * Stops the Server.
	 */
        
        void stop();
}
