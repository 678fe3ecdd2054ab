/*
 * AWT panel showing a heading and a JList of nearby profiles at fixed positions; the list starts
 * empty and nothing in this class fills it, so callers set its contents through the public list
 * field.
 */
package im;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JList;

import unnamed.IMPeerlet;

public class IMPeoplePanel extends Panel {
    
    /**
     * Same order as the other panels: components added, then absolute layout, then size, then
     * centring in setVisible.
     */
    public IMPeoplePanel(IMPeerlet im) {
        this.im = im;
    
        startup();
        setLayout(null);
        setSize(220, 300);
        setVisible(true);
    }
    
    
    public JList list = new JList<>();
    public JLabel label = new JLabel("Profiles around you");

    
    public void startup() {
        add(label);
        label.setBounds(20, 4, 190, 12);
        
        add(list);
        list.setBounds(20, 15, 180, 265);
        
        
    }

    /**
     * Centres the panel on screen, so a 220x300 panel on a 1280x800 screen goes to (530, 250).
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
     * On the first peer creation only, grows the panel by its insets and shifts every child by the
     * left and top inset.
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
    
    public IMPeerlet im;
    
    
    
}
