/*
 * Shows a received answer: a label, a field for the contact method, a field for its data, and a
 * picture drawn by paint below them. Callers write the text fields directly and hand an image to
 * setImage, which stores it and asks for a repaint.
 */
package knowledge;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import javax.swing.JPanel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import unnamed.KnowledgeCommunity;

public class KnowledgeAnswerPanel extends JPanel {
    
    public KnowledgeAnswerPanel(KnowledgeCommunity kc) {
        this.kc = kc;
    
        startup();
        setLayout(null);
        setSize(220, 200);
        setVisible(true);
    }
    
    
    /**
     * The column counts only set preferred widths; under the null layout, setBounds fixes each
     * field at 180 pixels wide.
     */
    public TextField methodField = new TextField(30);
    public TextField dataField = new TextField(100);
    public Label label = new Label("");

    
    public void startup() {
        add(label);
        label.setText("Answer Contact Method:");
        label.setBounds(20, 4, 180, 12);
        
        add(methodField);
        methodField.setBounds(20, 20, 180, 20);
        
        add(dataField);
        dataField.setBounds(20, 50, 180, 40);
        
        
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
    /**
     * Set once the inset shift in addNotify has run.
     */
    boolean fComponentsAdjusted = false;

    Image picture;

    /**
     * Keeps the picture and draws it at (20, 120), below the fields, whenever the panel is
     * painted, so it shows also when the panel is not on screen as the answer arrives.
     */
    public void setImage(Image input) {
    		picture = input;
    		repaint();
    }

    /**
     * The children paint first, then the picture at its natural size; with no picture set, only
     * the fields show.
     */
    public void paint(Graphics g) {
        super.paint(g);
        if (picture != null)
            g.drawImage(picture, 20, 120, this);
    }
    
    /**
     * On the first peer creation the panel grows by its insets and each child moves by the left
     * and top inset; later calls only repaint.
     */
    public void addNotify() {
        Dimension d = getSize();
        super.addNotify();
        // shown again by the window's arrows: paint the picture anew
        repaint();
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
    
    public KnowledgeCommunity kc;
    
    
}
