package genome;

import unnamed.GenomePeerlet;

/**
 * Keeps the game panel's lists current, once a second. The peerlet's gui is null until its
 * getPanels has run.
 */
public class UpdaterThread extends Thread {
	private GenomePeerlet peerlet;

	public UpdaterThread(GenomePeerlet peerlet) {
		this.peerlet = peerlet;
		setDaemon(true);
	}

	public void run() {
		while (true) {
			if (peerlet.gui != null)
				peerlet.gui.update();
			try { Thread.sleep(1000); }
			catch (InterruptedException e) { return; }
		}
	}
}
