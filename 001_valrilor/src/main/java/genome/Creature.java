package genome;

import java.io.Serializable;

/**
 * A creature of the Genome game. Creature lists travel between peers, so it is serializable.
 */
public class Creature implements Serializable {
	private String name;
	private String dna;
	private String master;
	private int score;
	private int rank;

	public Creature(String name, String dna, String master) {
		this.name = name;
		this.dna = dna;
		this.master = master;
	}

	public String getName() { return name; }

	public String getMaster() { return master; }

	public int getScore() { return score; }

	public void setScore(int score) { this.score = score; }

	public void incRank() { rank++; }

	public void decRank() { rank--; }

	public String toString() {
		return name + " of " + master + ": score " + score + ", rank " + rank;
	}
}
