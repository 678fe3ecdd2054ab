package unnamed;

import valrilor.gui.UIManager;
import valrilor.internal.peerlet.PeerletContainer;

public class ValrilorStartup {

	/**
	 * args: [property file] [peerlet class names ...]. Without peerlet names PIRATEPeerlet is
	 * started.
	 */
	public static void main(String[] args) {
		
		// Calls start, not init as the shutdown and test launchers do.
		valrilor.internal.system.System.start(args);
		
		UIManager uiManager = new UIManager();
		if (args.length < 2)
			uiManager.createPeerlet("unnamed.PIRATEPeerlet");
		for (int i = 1; i < args.length; i++) {
			// ContextPeerlet has no panels to show
			if (args[i].equals("unnamed.ContextPeerlet"))
				PeerletContainer.getInstance().registerPeerlet(new ContextPeerlet());
			else
				uiManager.createPeerlet(args[i]);
		}
	}
}
