package unnamed;

import genome.EnterDNAPanel;
import valrilor.TestPeer;
import valrilor.gui.UIManager;

/** Peer b of GenomeTest: makes the creature Rex of bob from DNA 9999 and plays on. */
public class GenomePlayer {

	public static void main(String[] args) throws Exception {
		valrilor.internal.system.System.start(args);
		GenomePeerlet genome = new GenomePeerlet();
		new UIManager().createPeerlet(genome);
		EnterDNAPanel enter = (EnterDNAPanel) genome.panels.get(1);
		enter.masterField.setText("bob");
		enter.nameField.setText("Rex");
		enter.dnaField.setText("9999");
		TestPeer.press(enter, "Create");
	}
}
