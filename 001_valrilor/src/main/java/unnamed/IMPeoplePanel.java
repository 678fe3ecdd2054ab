/*
 * A fixed 220 by 300 panel that shows a heading label above a list, placed by absolute bounds
 * rather than by a layout manager. The constructor stores the peerlet, adds and positions both
 * components, then centers and shows the panel, and addNotify later grows the panel by its insets
 * once.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class IMPeoplePanel extends JPanel
{

	public JList list = new JList();
	public JLabel label = new JLabel("Profiles around you");

    boolean fComponentsAdjusted = false;
    public IMPeerlet im;

    // Initialize your GUI in the startup() method.
    
    public IMPeoplePanel(IMPeerlet im) {
    	this.im = im;
        startup();
        // startup() has already run, and with the layout nulled here the bounds it set are never
        // recomputed.
        this.setLayout(null);
        setSize(220,300);
        setVisible(true);
    }
    
    public void startup(){
        add(label);
        label.setBounds(20,4,190,12);
        
        add(list);
        list.setBounds(20,15,180,265);
    }
    
    public void setVisible(boolean v) {
        if (v) {
            // center on the screen
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension size = getSize();
            // Example: on a 1024 by 768 screen a 220 by 300 panel lands at (402, 234).
            setLocation(	(int)(screenSize.width/2 - size.width/2), 
		    		(int)(screenSize.height/2 - size.height/2));
        }
        super.setVisible(v);
    }

    public void addNotify(){
        // The size is read before super.addNotify(), and the flag stops a second call from adding
        // the insets again.
        Dimension d = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt){
        Object src = evt.getSource();

	
    }

}
