/*
 * Builds a fixed 220 by 200 panel holding a title label above a text area, both placed by absolute
 * coordinates. The constructor adds the children, clears the layout manager, sets the size and
 * then shows the panel through the overridden setVisible, which centres it on the screen. When the
 * panel is first attached, addNotify widens it by its insets and shifts every child by the same
 * amount, once.
 */
package people;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Toolkit;

/**
 * Panel showing the user's Valrilor community
 */
public class PeoplePanel extends javax.swing.JPanel {
    public TextArea window = new TextArea();
    java.awt.Label titleLabel = new Label();
  
    //Constructor
    public PeoplePanel() {
        startup();
        setLayout(null);
        setSize(220,200);
        setVisible(true);
    }
    //Component initialization
    public void startup() {
      titleLabel.setText("Your Valrilor Community: ");
      add(titleLabel);
      titleLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		titleLabel.setBounds(20,10,180,12);
      add(window);
      window.setText("");
      window.setBounds(20,25,180,165);      
    }
    //Show panel centered on the screen
    public void setVisible(boolean b) {
        if(b) {
            Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dimDialog = getSize();
            // With a 1280 by 1024 screen and the 220 by 200 size, this gives the location (530,
            // 412).
            setLocation((int)(dimScreen.width/2 - dimDialog.width/2), (int)(dimScreen.height/2 - dimDialog.height/2));
        }
        super.setVisible(b);
    }
    //Called when panel is displayed on screen    
    public void addNotify() {
        // The size is read before super.addNotify, which creates the peer whose insets are added
        // below.
        Dimension dimOrig = getSize();
        super.addNotify();
        if(fComponentsAdjusted)
            return;

        setSize(getInsets().left+getInsets().right + dimOrig.width, getInsets().top+getInsets().bottom + dimOrig.height);
        Component components[] = getComponents();
        
        for(int i = 0; i < components.length; i++) {
            Point point = components[i].getLocation();
            point.translate(getInsets().left, getInsets().top);
            components[i].setLocation(point);
        }

        fComponentsAdjusted = true;
    }
    
    //action performed
    public void actionPerformed(java.awt.event.ActionEvent e) {
        Object object = e.getSource();
   }
   boolean fComponentsAdjusted = false;
}
