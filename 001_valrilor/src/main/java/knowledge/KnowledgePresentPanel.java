/*
 * Presents a question with its topic and lets the user answer or skip it. Callers fill topicField
 * and questionField; Answer moves the window two steps to the right through kc.uim, and Skip
 * clears both fields. Layout follows the other panels: fixed bounds, centring in setVisible and a
 * one-time inset shift in addNotify.
 */
package knowledge;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import javax.swing.JPanel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import valrilor.debug.Debug;

import unnamed.KnowledgeCommunity;

public class KnowledgePresentPanel extends JPanel {
    
    public KnowledgePresentPanel(KnowledgeCommunity kc) {
        this.kc = kc;
    
    		startup();
        setLayout(null);
        setSize(220, 200);
        setVisible(true);
       
    }
    
    /**
     * The column counts only set preferred widths; under the null layout, setBounds gives each
     * field 180 pixels.
     */
    public TextField topicField = new TextField(30);
    public TextField questionField = new TextField(100);
    public Label topicLabel = new Label("");
    public Label questionLabel = new Label("");
    public Button answerButton = new Button("Answer");
    public Button skipButton = new Button("Skip");

    public void startup() {
        add(topicLabel);
        topicLabel.setText("Topic:");
        topicLabel.setBounds(20, 4, 180, 12);
        
        // The "North" and "South" constraints have no effect: the panel's default flow layout
        // ignores them, and the null layout set after startup places components by their bounds.
        add(topicField, "North");
        topicField.setText("");
        topicField.setBounds(20, 20, 180, 40);
        
        add(questionLabel);
        questionLabel.setText("Question:");
        questionLabel.setBounds(20, 65, 180, 12);
        
        add(questionField, "South");
        questionField.setBounds(20, 90, 180, 60);
        
        add(answerButton);
        answerButton.setBounds(30, 160, 70, 20);
        
        answerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sendActionPerformed(e);
            }
        });
        
        add(skipButton);
        skipButton.setBounds(120, 160, 70, 20);
        
        skipButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                skipActionPerformed(e);
            }
        });

        Debug.message(this, "Finished Initializing");
    }

    /**
     * A 220x200 panel on a 1280x800 screen is placed at (530, 300).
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
     * On the first peer creation, grows the panel by its insets and shifts each child by the left
     * and top inset; fComponentsAdjusted stops a repeat.
     */
    public void addNotify() {
        Dimension d = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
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
    
    private void sendActionPerformed(ActionEvent evt) {                                     
        // from this panel to the contact panel, two to the right
        kc.uim.right();
        // The fields are not cleared here, so coming back to this panel shows the same question.
        kc.uim.right();
	}

    private void skipActionPerformed(ActionEvent evt) {
        // the question is passed over unanswered
        topicField.setText("");
        questionField.setText("");
    }

    public KnowledgeCommunity kc;
    
    
}
