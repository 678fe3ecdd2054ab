/*
 * Panel where the user picks which contact detail to send in reply to a question: e-mail, phone, a
 * picture file or typed text. Each button builds an Answer and passes it to kc.sendAnswer, taking
 * e-mail and phone from kc.myProfile and the custom text from the field, so kc and its profile
 * must be set before a button is pressed. Layout follows the other panels: absolute bounds,
 * centring in setVisible and a one-time inset shift in addNotify.
 */
package knowledge;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import javax.swing.JPanel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import valrilor.debug.Debug;

import unnamed.KnowledgeCommunity;

public class KnowledgeContactPanel extends JPanel {
    
    public KnowledgeContactPanel(KnowledgeCommunity kc) {
        this.kc = kc;
    
        startup();
        setLayout(null);
        setSize(220, 200);
        setVisible(true);
    }
    
    
    /**
     * Holds the free text sent by the custom button; it is read when the button is pressed, so
     * whatever is typed then is sent, even if empty.
     */
    public TextField customField = new TextField(100);
    public Label label = new Label("");
    public Button emailButton = new Button("Send E-Mail");
    public Button phoneButton = new Button("Send Phone #");
    public Button photoButton = new Button("Send Picture");
    public Button customButton = new Button("Send Custom Text");

    
    public void startup() {
        add(label);
        label.setText("Select Contact Method:");
        label.setBounds(42, 4, 180, 12);
        
        add(emailButton);
        emailButton.setBounds(40, 20, 140, 20);
        add(phoneButton);
        phoneButton.setBounds(40, 50, 140, 20);
        add(photoButton);
        photoButton.setBounds(40, 80, 140, 20);
        
        add(customField, "North");
        customField.setText("");
        customField.setBounds(20, 110, 180, 50);
        
        add(customButton);
        customButton.setBounds(40, 175, 140, 20);
        
        // Each button forwards to its own handler, and each handler makes at most one
        // kc.sendAnswer call.
        emailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            		emailActionPerformed(e);
            }
        });
        
        phoneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            		phoneActionPerformed(e);
            }
        });
        
        photoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            		pictureActionPerformed(e);
            }
        });
        
        customButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            		customActionPerformed(e);
            }
        });

        // Logged once the components are added and the buttons wired.
        Debug.message(this, "Finished Initializing");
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

    public void actionPerformed(ActionEvent ae) {
        ae.getSource();
    }
    
    /**
     * Reads the e-mail from kc.myProfile at the moment of the press, so profile changes made after
     * startup are picked up.
     */
    private void emailActionPerformed(ActionEvent evt){
        kc.sendAnswer(new Answer("E-Mail", kc.myProfile.getEmail()));
    }
    
    private void phoneActionPerformed(ActionEvent evt){
        kc.sendAnswer(new Answer("My Phone Number Is", kc.myProfile.getPhone()));
    }
    
    /**
     * myPic.jpg is resolved against the working directory. Toolkit.getImage loads lazily, so a
     * missing file does not throw here; any exception that does occur is printed and no answer is
     * sent.
     */
    private void pictureActionPerformed(ActionEvent evt){
    		try{
	    		URL imageUrl = new File("myPic.jpg").toURI().toURL();
	        Image theImage = Toolkit.getDefaultToolkit().getImage(imageUrl);
	        
	        kc.sendAnswer(new Answer(theImage));
    		}catch (Exception e) {System.out.println("error loading image" + e);}
    }
    
    /**
     * Sends the field text as is, even when empty.
     */
    private void customActionPerformed(ActionEvent evt){
        kc.sendAnswer(new Answer("Custom Text", this.customField.getText()));
    }
    
    public KnowledgeCommunity kc;
    
}
