/*
 * Panel holding one AWT List of peers, each row a name followed by an encounter count in brackets.
 * The constructor adds the list, switches to absolute layout, sizes and centres the panel, then
 * fills the list with fixed sample rows; clearList and addPeer let callers replace those rows.
 */
package friend;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.List;
import javax.swing.JPanel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

public class FriendFinderGUI extends JPanel {
    
	/**
	 * setSize must come before setVisible, because the centring in setVisible reads getSize to
	 * work out the position.
	 */
	public FriendFinderGUI() {
        startup();
        
        setLayout(null);
        setSize(220, 200);
        setVisible(true);
        this.addItems();
    }
    
    public void startup() {
        this.add(list, "North");
        list.setBounds(20, 20, 180, 160);
    }
    
    public List list = new List();
    
    public void clearList() {
    	list.clear();
    }
    
    /**
     * For example, addPeer("TomR", 56) adds the row "TomR   (56)", and a null count shows as
     * "(null)".
     */
    public void addPeer(String peerName, Integer numEnc) {
    	list.add(peerName + "   (" + numEnc + ")");
    }
    
    
    
    public void addItems() {
    	list.add("KarlM        (172)");
    	list.add("PocketPC545  (77)");
    	list.add("TomR         (56)");
    	list.add("Walter7xb    (20)");
        list.add("NotebookJ    (3)");
        list.add("DesktopJ     (3)");
        list.add("QX450923     (2)");
        list.add("MartinVw     (1)");
        list.add("FrankP       (1)");
    }

    /**
     * Centres the panel on the screen when shown, so on a 1280x800 screen a 220x200 panel goes to
     * (530, 300).
     */
    public void setVisible(boolean value) {
        if (value) {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension comp = getSize();
            setLocation((int) (d.width / 2 - comp.width / 2),
                        (int) (d.height / 2 - comp.height / 2));
        }
        super.setVisible(value);
    }
    boolean fComponentsAdjusted = false;

    /**
     * On the first peer creation only, grows the panel by its insets and moves every child by the
     * left and top inset, so fixed positions stay inside any border; the flag keeps a later
     * addNotify from shifting them again.
     */
    public void addNotify() {
        Dimension d = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    public void actionPerformed(ActionEvent ae) {
        ae.getSource();
    }
}
