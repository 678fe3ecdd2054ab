/*
 * Lets the user pick, leave or create a chat community, all through the shared IMPeerlet. Each
 * handler first sends a leave notice for im.community if there is one, then replaces im.community
 * and sets im.chatPanel's label to match; join and create then send a join notice. The panel owns
 * only the list of names and the text field, while the current community lives in im, so
 * im.chatPanel must exist before any button is pressed.
 */
package im;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.List;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import unnamed.IMPeerlet;

/**
 * 
 * Lists communities and lets the user join, leave or create one
 * 
 */
public class IMCommunityPanel extends JPanel {
	
    public List list = new List();
	public TextField textField = new TextField(25);
	public Button joinButton = new Button("Join");
	public Button createButton = new Button("Create");
	public Button leaveButton = new Button("Leave");
    
    /**
     * myIm is stored before startup, though startup itself only lays out and wires the components.
     */
    public IMCommunityPanel(IMPeerlet myIm) {
        this.im = myIm;
    	
    		startup();
        setLayout(null);
        setSize(220, 200);
        setVisible(true);
    }
    
    public void startup() {
        add(list);
        list.setBounds(20, 10, 180, 125);
        
        add(textField);
        textField.setBounds(20, 137, 180, 25);
        
        
        add(joinButton);
        add(createButton);
        add(leaveButton);
        
        // Three 50-pixel buttons sit in one row at x 30, 83 and 135, in the order join, leave,
        // create from left to right.
        joinButton.setBounds(30, 165, 50, 25);
        leaveButton.setBounds(83, 165, 50, 25);
        createButton.setBounds(135, 165, 50, 25);
        
        joinButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	joinActionPerformed(e);
            }
        });
        
        leaveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	leaveActionPerformed(e);
            }
        });
        
        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	createActionPerformed(e);
            }
        });
        
    }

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
    
    public void actionPerformed(final ActionEvent ae) {
    	ae.getSource();
    }
    
    public IMPeerlet im;
    
    
    private void joinActionPerformed(ActionEvent evt){                                     
        // nothing selected in the list
        if (this.list.getSelectedItem() == null)
            return;
        // The leave notice goes out before im.community is replaced, so it names the community
        // being left.
        if (im.community != null)
            im.send(" < Has Left " + im.community.getName() + " >");
		
    		// Joining the community already joined still sends a leave notice and then a join
    		// notice for the same name.
    		im.community = new unnamed.IMCommunity(this.list.getSelectedItem().toString());
    		im.chatPanel.label.setText(im.community.getName());
    		
    		im.send(" < Has Joined " + im.community.getName() + " >");
    }
    
    /**
     * Sends a leave notice only when in a community, but always clears im.community and resets the
     * label.
     */
    private void leaveActionPerformed(ActionEvent evt){                                     
        if (im.community != null)
            im.send(" < Has Left " + im.community.getName() + " >");
		
    		im.community = null;
    		im.chatPanel.label.setText("Join a Community");
    }
    
    /**
     * The name is taken as typed: an empty field creates a community named "" with a blank list
     * row, and an existing name gets a second row.
     */
    private void createActionPerformed(ActionEvent evt){                                     
        String newCommunityName = this.textField.getText();
        if (im.community != null)
            im.send(" < Has Left " + im.community.getName() + " >");
		
    		im.community = new unnamed.IMCommunity(newCommunityName);
    		
    		im.chatPanel.label.setText(newCommunityName);
    		
    		// The new name joins the list, so it can be picked again with Join later.
    		list.addItem(newCommunityName);
    		
    		im.send(" < Has Joined " + im.community.getName() + " >");
    }
}
