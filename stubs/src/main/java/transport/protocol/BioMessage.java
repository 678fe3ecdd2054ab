package transport.protocol;

/**
 * Stand-in for the iSIM library's BioMessage: a health reading.
 */
public class BioMessage extends Message {

	private double health;

	public BioMessage(int to, int from, double health) {
		super(to, from);
		this.health = health;
	}

	public double getHealth() { return health; }
}
