/*
 * Chat panel for the current community: a label with the community name, a wrapped text area in a
 * scroll pane, and a text field whose Enter key sends its text through the IMPeerlet. The im field
 * must be set before startup runs, because startup reads im.community for the label.
 */
package im;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.IMPeerlet;

public class IMChatPanel extends JPanel {
	
    public JTextArea window = new JTextArea();
    public JScrollPane scroll = new JScrollPane(window);
	public TextField chatField = new TextField(25);
    public Label label = new Label("");
    
    /**
     * im.community must be non-null at this point, since startup calls getName on it and a null
     * community throws.
     */
    public IMChatPanel(IMPeerlet im) {
        this.im = im;
    	
    		startup();
        setLayout(null);
        setSize(240, 280);
        setVisible(true);
    }
    
    public void startup() {
        add(label);
        label.setText(im.community.getName());
        label.setBounds(20, 2, 180, 12);
        
        add(scroll, "North");
        window.setText("");
        window.setLineWrap(true);
        window.setBounds(10, 14, 220, 225);
        // The scroll pane's bounds place it in the panel; the area sits inside it and wraps long
        // lines instead of scrolling sideways.
        scroll.setBounds(10, 14, 220, 225);
        
        add(chatField, "South");
        chatField.setBounds(10, 240, 220, 25);
        // An AWT TextField fires its action on Enter, so pressing Enter sends the line.
        chatField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sendActionPerformed(e);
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
    
    /**
     * Sends the typed text as is, even when empty, and selects it so the next keystroke replaces
     * it; the text area is not written here.
     */
    private void sendActionPerformed(ActionEvent evt) {                                     
        String message = chatField.getText();
        im.send(message);
        chatField.selectAll();
    } 

}
