package cat.util;

import cat.sig.Profile;

public class iSIM {
	// ISIM server
	public static int PORT = 6000;
	public static String HOST = "localhost";

	// Network info
	public static String ID = "bob";
	public static String NAME = "bob";

	// Static ISIM Server info
	public static final int ISIM_PORT = 2323;
	/**
	 * Unlike PORT and HOST, these are final. Transport uses ISIM_PORT together with PORT when
	 * wrapping non-multicast messages.
	 */
	public static final String ISIM_HOST = "localhost";
	//Simulation is true by default
	public static boolean SIM_MODE = true;
	
	// Profile
	public static Profile profile = new Profile();
	
	//bookkeeping
	public static String PSEUDONAME = "-";
	public static String LOCATION = "-";
	public static boolean AVAILABLE = false;
}
