package valrilor.gui;

import javax.swing.JPanel;

/**
 * A peerlet's panel with the name the window shows for it
 */
public class PanelDescriptor {
	private JPanel panel;
	private String name;

	public PanelDescriptor( JPanel panel, String name ) {
		this.panel = panel;
		this.name = name;
	}

	public JPanel getPanel() {
		return panel;
	}

	public String getName() {
		return name;
	}
}
