package valrilor.gui;

import java.rmi.server.RMIClassLoader;
import java.util.Vector;

import javax.swing.JPanel;

import valrilor.internal.peerlet.PeerletContainer;
import valrilor.peerlet.Peerlet;

/**
 * GUI class for galdeza
 */
public class PeerletUI {
	private Vector panels;
	/**
	 * Index of the panel now shown; next and prev keep it within panels, wrapping at both ends.
	 */
	private int counter;

	public PeerletUI (Peerlet per, UIManager ui) {
		panels = new Vector();
		counter = 0;
		// The peerlet is registered with the shared container before its panels are requested.
		PeerletContainer.getInstance().registerPeerlet( per );
		Vector temp = per.getPanels(ui);
		for (int i=0; i<temp.size(); i++) {
			// Panels are labelled with the peerlet name and a 1-based number, so a second panel
			// gets the suffix " 2".
			panels.addElement( new PanelDescriptor( (JPanel)temp.elementAt(i),
				per.getName() + " " + (i+1) ) );
		}
	}
	
	public PeerletUI (String name, UIManager ui) {
		panels = new Vector();
		counter = 0;
		try {
			Class nc = RMIClassLoader.loadClass( name );
			// Only a class whose direct superclass is AbstractPeerlet is instantiated; any other
			// class is refused.
			if (nc.getSuperclass().getName().equals("valrilor.peerlet.AbstractPeerlet")) {
				Peerlet per = (Peerlet) nc.getConstructor( null ).newInstance( null );

        PeerletContainer.getInstance().registerPeerlet( per );

				Vector temp = per.getPanels(ui);
				for (int i=0; i<temp.size(); i++) {
					panels.addElement( new PanelDescriptor( (JPanel)temp.elementAt(i),
						per.getName() + " " + (i+1) ) );
				}
			}
			else throw new ClassCastException( name + " is not a peerlet" );
		}
		catch (Exception e) {
			// A load or construction failure reaches the caller, so no peerlet without panels is shown.
			throw new IllegalArgumentException( "couldn't load peerlet " + name + ": " + e );
		}
	}
	
	public void next() {
		counter++;
		if (counter >= panels.size())
			counter=0;
	}
	
	public void prev() {
		counter--;
		if (counter<0)
			counter = panels.size()-1;
	}
	
	public PanelDescriptor getPanelDesc() {
		// With no panels, elementAt throws ArrayIndexOutOfBoundsException.
		return (PanelDescriptor)panels.elementAt( counter );
	}
}
