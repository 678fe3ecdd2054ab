/*
 * Callback for receiving raw Data that arrives through the transport layer.
 */
package cat.transport;

public interface TransportListener {

	public void incomingRawData(Data d);

}
