/*
 * Lets the user type a handle, pick a protocol name from a list and press Add to register a new
 * profile. The layout code follows the same pattern as the other people panels: absolute bounds
 * set in startup, a 220 by 200 size, centring in setVisible and a one-time inset shift in
 * addNotify guarded by fComponentsAdjusted. The Add button's listener forwards to
 * addButtonActionPerformed, which wraps the field text and the selected list item into a
 * UserProfile and hands it to UserProfileManager.
 */
package people;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;

import valrilor.protocol.ProtocolType;
import valrilor.user.UserProfile;
import valrilor.user.UserProfileManager;

/**
 * Panel for adding a UserProfile from a handle and a protocol
 */
public class PeoplePanelAdd extends javax.swing.JPanel {
    
    Label handleLabel = new Label("Handle:");
    public TextField handleField = new java.awt.TextField(18);
    Label protocolLabel = new Label("Protocols");
    public java.awt.List protocolList = new java.awt.List();
    java.awt.Button addButton = new Button("Add");
    
    //Constructor
    public PeoplePanelAdd() {
        startup();
        setLayout(null);
        setSize(220,200);
        setVisible(true);
    }
    //Component initialization
    public void startup() {
      add(handleLabel);
      handleLabel.setFont(new java.awt.Font("Dialog", 0, 11));
	   handleLabel.setBounds(20,10,180,12);
      add(handleField);
      handleField.setBounds(20,25,180,27);
      add(protocolList);
      protocolList.setBounds(20,48,180,110);
      add(addButton);
      addButton.setBounds(50,165,90,23);
      addButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          addButtonActionPerformed(e);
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

        // For insets of 4 left, 4 right, 20 top and 4 bottom, the 220 by 200 panel becomes 228 by
        // 224, and the handle field at (20,25) moves to (24,45).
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
   
   private void addButtonActionPerformed(java.awt.event.ActionEvent event) {
       String handle = handleField.getText();
       // Nothing here checks the input: with no list item selected, getSelectedItem returns null,
       // and an empty field yields an empty handle; both go into the profile as they are.
       ProtocolType protocol = new ProtocolType(protocolList.getSelectedItem());
       UserProfile profile = new UserProfile(handle, protocol);
       UserProfileManager.add(profile);
   }
   
   /**
    * Set after the first addNotify so that a later call, for example after the panel is removed
    * and added again, does not grow it and shift the children a second time.
    */
   boolean fComponentsAdjusted = false;
}
