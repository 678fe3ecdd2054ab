package unnamed;

import valrilor.gui.UIManager;

public class ValrilorStartup {

	public static void main(String[] args) {
		
		// Calls start, not init as the shutdown and test launchers do.
		valrilor.internal.system.System.start(args);
		
		UIManager uiManager = new UIManager();
		uiManager.createPeerlet("PIRATEPeerlet");
	}
}
