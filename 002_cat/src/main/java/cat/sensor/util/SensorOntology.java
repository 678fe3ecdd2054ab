/*
 * Integer codes naming each kind of sensor data, numbered 0 to 19 with no gaps or repeats.
 * Sig.send picks a message format by these codes, and types without their own case travel as
 * unicast messages headed by the code as text, such as DISCOVERY as "15".
 */
package cat.sensor.util;

public class SensorOntology {
	public static final int GPS		           	  =  0;
	public static final int TEMPERATURE           =  1;
	public static final int SOUNDLEVEL     	      =  2;
	public static final int ACCELEROMETER 	      =  3;
	public static final int LIGHTLEVEL            =  4;
	public static final int PULSE     		      =  5;
	public static final int SKINTEMPERATURE       =  6;
	public static final int ADJACENTAGENTS        =  7;
	public static final int DRIVING      		  =  8;
	public static final int SLEEPING     	      =  9;
	public static final int STARTLED 	          = 10;
	public static final int INMEETING             = 11;
	public static final int TALKING  		      = 12;
	public static final int OKTOCALL              = 13;
	/**
	 * SensorMonitor treats WIFI data as sig requests and responses instead of forwarding it, and
	 * SigManager heads those messages "14", this code.
	 */
	public static final int WIFI                  = 14;
	public static final int DISCOVERY 	          = 15;
	public static final int ENCOUNTER             = 16;
	public static final int DISCOVERYLIST 		  = 17;
	public static final int ENCOUNTERLIST         = 18;
	public static final int P2PDATA		          = 19;
	
}
