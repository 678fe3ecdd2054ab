package unnamed;

import valrilor.internal.peerlet.PeerletContainer;

/** A second IM peer for IMTest: prints each chat line it shows and answers peer a's lines with an echo. */
public class ChatEcho {

	public static void main(String[] args) throws Exception {
		valrilor.internal.system.System.start(args);
		IMPeerlet im = new IMPeerlet();
		PeerletContainer.getInstance().registerPeerlet(im);
		int shown = 0;
		// echoes go to the peers of this peer's context: wait until it holds peer a
		while (im.peoplePanel.list.getModel().getSize() < 2)
			Thread.sleep(200);
		while (true) {
			String[] lines = im.chatPanel.window.getText().split("\n");
			for (; shown < lines.length && lines[shown].length() > 0; shown++) {
				System.out.println("SHOWN " + lines[shown]);
				if (lines[shown].startsWith("( a )"))
					im.send("echo " + lines[shown]);
			}
			Thread.sleep(200);
		}
	}
}
