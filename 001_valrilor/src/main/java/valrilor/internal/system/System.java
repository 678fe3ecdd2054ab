package valrilor.internal.system;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import valrilor.debug.Debug;
import valrilor.internal.event.EventBus;
import valrilor.internal.network.NetworkManager;
import valrilor.internal.peer.PeerDatabase;
import valrilor.internal.peerlet.PeerletContainer;
import valrilor.internal.profile.ProfileManager;
import valrilor.internal.protocol.ProtocolManager;
import valrilor.system.Valrilor;
import valrilor.system.ValrilorServices;
import valrilor.user.UserProfileManager;

/** Provides basic system support for Valrilor. This includes starting and stopping
    the system, providing access to system properties and the
    switching in and out of stealth mode.

    @see valrilor.internal.system.ValrilorGUI
    @see valrilor.internal.system.SystemComponentI
*/

public final class System {

	public System() {}

    /** Reference to services that intra-component access is permitted.
    */
    public static ValrilorServices services = InternalSystemServices.getInstance();

	/** Reference to the systems proerties.
	*/

	private static Properties properties;

    /** Indicates whether the Valrilor system is currently in stealth mode.
    */

    public static boolean stealthMode = false;

	/** Stores the name of the file Valrilor reads its properties from.
    *     
    *    @see valrilor.internal.system.System#getProperties
	*/

	private static String propertyFile;

    /** Gets the services interface that is permitted one can access the system
        services from the core of Valrilor.
        
        @return the services permitted from the system core.
    */
    
    public static ValrilorServices getServices() {
        
        return services;
        
    }
    
	/** Gets a property.
    *
    *   @param key the key to retrieve the property for.
    *   @return the property for that key.
    */

	public static String getProperty(String key) {

		// Returns null when the key is absent. The first call loads the file named by init, so
		// init must run first.
		return getProperties().getProperty(key);

	}

	/** Loads the basic properties used by Valrilor. Exits the program if the
    *     property file cannot be read.
	*/

	private static Properties getProperties() {

		FileInputStream input;

		// The file is loaded once and cached, so later edits to it are not seen.
		if (properties != null) return properties;

		try {

            try {

                input = new FileInputStream(propertyFile);

                if (input==null) throw new IOException();

            } catch (NullPointerException e) {

                // propertyFile is null until init runs. FileInputStream then throws
                // NullPointerException, which is sent down the same exit path as an unreadable
                // file.
                throw new IOException();

            }

			properties = new Properties();
			properties.load(input);
			input.close();

		} catch (IOException e) {

			java.lang.System.out.println("\n\nCouldn't read property file '"+propertyFile+"'\n\n");
            // Exits with status 0 even on this failure, so callers never receive a null
            // Properties.
            java.lang.System.exit(0);

		}

		return properties;

	}

    /** Initialises the system. This includes finding out the filename of the
    *     properties file that will be used ot start Valrilor.
    *
    *     @param args the command line with a optional cmd line arg of the fully
    *                 qualified path of a properties file.
    */

    public static void init(String args[]) {

        if (args==null || args.length==0) {

            // A relative name is resolved against the working directory.
            propertyFile = "Valrilor.prop";
            
        } else {

			propertyFile = args[0];

        }
        
    }

	/** Starts the Valrilor system processing.
	*
	*   @param args Command line arguments. The overriding property file name.
	*
	*   @see valrilor.internal.system.System#getProperties
    *   @see valrilor.internal.system.System#init
	*/

	public static void start(String args[]) {
    
    // Must come before any getProperty call, because loading reads propertyFile.
    init(args);

		Debug.message(new Valrilor(), "Starting Valrilor ... with property file "+propertyFile);
        
        // Only "true", in any case, turns the GUI on. An absent key or any other value leaves it
        // off.
        if (Boolean.valueOf(getProperty("gui")).booleanValue()) new ValrilorGUI();
        
        // Init the components
        
        Debug.init();
        NetworkManager.getInstance().init();
        EventBus.getInstance().init();
        PeerDatabase.getInstance().init();
        ProtocolManager.getInstance().init();
        ProfileManager.getInstance().init();
        UserProfileManager.getInstance().init();
        PeerletContainer.getInstance().init();
        
	}

    /** Stops the system and destroys any resources used.
    */
    
    public static void destroy() {
        
        Debug.message(new Valrilor(), "Shutting down ...");
        
		// PeerletContainer is destroyed first, although it is initialised last.
		PeerletContainer.getInstance().destroy();
        NetworkManager.getInstance().destroy();
        EventBus.getInstance().destroy();
        PeerDatabase.getInstance().destroy();
        ProtocolManager.getInstance().destroy();
        ProfileManager.getInstance().destroy();
        
        java.lang.System.gc();
        java.lang.System.out.println("\nShutdown completed");
		// Always ends the JVM with status 0, so neither destroy nor shutdown ever returns.
		java.lang.System.exit(0);
        
	}

	/** Shuts down any resources used by Valrilor and releases them back to the
    *     GC.
	*/

	public static void shutdown() {

        destroy();

	}

    /** Set whether the Valrilor system is running in stealth mode (set to true)
        or in normal mode (set to false).
        
        @param on true if the system should be put into stealth mode and false if
                  it should be turned off.
     */
     
    public static void setStealthMode(boolean on) {
        
        stealthMode = on;
        
        Debug.message(new Valrilor(), "\n\n\nsetting stealth mode: "+on);
        
    }
    
	public void finalize() {

	}

}
