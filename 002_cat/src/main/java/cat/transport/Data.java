/*
 * Serializable holder pairing a Properties map with a raw byte payload.
 */
package cat.transport;

import java.io.Serializable;
import java.util.Properties;

public class Data implements Serializable {
	private Properties props;
	private byte[] data;
}
