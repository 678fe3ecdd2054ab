/*
 * Shows the user's profiles as lines in an AWT list, with a button that removes the profile on the
 * selected line. Construction, centring and the one-time inset adjustment in addNotify follow the
 * same pattern as the other people panels. The remove handler recovers the handle from the
 * selected line's text and passes it to UserProfileManager.remove; the list itself is not changed
 * here.
 */
package people;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Point;
import java.awt.Toolkit;

import valrilor.user.UserProfileManager;

/**
 * Panel listing the user's Valrilor profiles
 */
public class PeoplePanelLocal extends javax.swing.JPanel {
    /**
     * Public so that other code can fill it; removeActionPerformed expects each line to wrap the
     * handle as "( handle )".
     */
    public java.awt.List window = new java.awt.List();
    java.awt.Label titleLabel = new Label();
    java.awt.Button remove = new Button("Remove Profile");
  
    //Constructor
    public PeoplePanelLocal() {
        startup();
        setLayout(null);
        setSize(220,200);
        setVisible(true);
    }
    //Component initialization
    public void startup() {
      titleLabel.setText("Your Valrilor Profiles: ");
      add(titleLabel);
      titleLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		titleLabel.setBounds(20,10,180,12);
      add(window);
      window.setBounds(20,25,180,155); 
      add(remove);
      remove.setBounds(80,162,110,165);     
      remove.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          removeActionPerformed(e);
        }
      });
    }
    
    //Show panel centered on the screen
    public void setVisible(boolean b) {
        if(b) {
            Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dimDialog = getSize();
            setLocation((int)(dimScreen.width/2 - dimDialog.width/2), (int)(dimScreen.height/2 - dimDialog.height/2));
        }
        super.setVisible(b);
    }
    
    //Called when panel is displayed on screen    
    public void addNotify() {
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
   
    //remove action performed: the handle is the text between "( " and " )"
    private void removeActionPerformed(java.awt.event.ActionEvent event) {
        String selectedLine = window.getSelectedItem();
        // With no selection, getSelectedItem gives null and nothing is removed.
        if (selectedLine == null)
            return;
        // For the line "chat ( h1 ) online", indexOf("( ") + 2 starts just after the space, giving
        // "h1 ) online", and the next line cuts at " )" to leave "h1".
        String handle = selectedLine.substring(selectedLine.indexOf("( ") + 2);
        handle = handle.substring(0, handle.indexOf(" )"));
        UserProfileManager.remove(handle);
    }

    boolean fComponentsAdjusted = false;
}
