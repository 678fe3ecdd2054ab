package transport.protocol;

/**
 * Stand-in for the iSIM library's NMEAMessage: a GPS position.
 */
public class NMEAMessage extends Message {

	private double latitude, longitude;

	public NMEAMessage(int to, int from, double latitude, double longitude, int a, int b) {
		super(to, from);
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() { return latitude; }

	public double getLongitude() { return longitude; }
}
