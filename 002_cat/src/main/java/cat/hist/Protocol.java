/*
 * Shared string constants: lowercase command and field names, ok and error result codes, a
 * lone-dot end marker, two error texts, a debug flag, and uppercase field names that add unit and
 * start time.
 */
package cat.hist;

public interface Protocol{
	/**
	 * As compile-time constants, these values are copied into the classes that use them, so
	 * changing one means recompiling those classes too.
	 */
	public static final String PROTOCOL = "protocol";
	public static final String QUERYSENSOR = "querysensor";
	public static final String INSERT = "insert";
	public static final String ENDTIME = "endtime";
	public static final String VALUE = "value";
	public static final String SENSORTYPE = "sensortype";
	public static final String SENSORID = "sensorid";
	public static final String AGENTID = "agentid";
	public static final String RESULT = "result";
	public static final String ERROR = "error";
	public static final String OK = "ok";
	public static final String END = ".";
	public static final String SE = "SQLException!";
	public static final String CE = "Internal Error; class not found!";
	public static final boolean ifDebug = true; 
	public static final String dAGENTID = "AGENTID";
	public static final String dSENSORID = "SENSORID";
	public static final String dSENSORTYPE = "SENSORTYPE";
	public static final String dVALUE = "VALUE";
	public static final String dUNIT = "UNIT";
	public static final String dSTIME = "STIME";
	public static final String dETIME = "ETIME";
}
