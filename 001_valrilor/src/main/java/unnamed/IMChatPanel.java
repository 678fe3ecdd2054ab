/*
 * Chat window panel with a label naming the current community, a scrolling text area for the
 * conversation, and an input field whose Enter key hands the text to the IM peerlet's send. Once
 * the constructor sets a null layout, components keep the fixed pixel bounds set in startup.
 */
package unnamed;

import java.awt.BorderLayout;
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

public class IMChatPanel extends JPanel {

	public JTextArea window = new JTextArea();
	public JScrollPane scroll = new JScrollPane(window);
	public TextField chatField = new TextField(25);
	public Label label = new Label("");

	boolean fComponentsAdjusted = false;

	public IMPeerlet im;

	public IMChatPanel(IMPeerlet im) {
		this.im = im;

		// startup reads im.community, so the peerlet must have a community before it builds this
		// panel.
		startup();

		// frame description
		setLayout(null);
		setSize(240, 270);
		setVisible(true);
	}

	public void startup() {
		add(label);
		label.setText(im.community.getName());
		label.setBounds(20, 2, 180, 12);

		add(scroll, BorderLayout.NORTH);
		window.setText("");
		window.setLineWrap(true);
		window.setBounds(10, 14, 220, 225);
		scroll.setBounds(10, 14, 220, 225);

		add(chatField, BorderLayout.SOUTH);
		chatField.setBounds(10, 230, 220, 25);
		chatField.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				sendActionPerformed(e);
			}
		});
	}

	public void setVisible(boolean b) {
		if (b) {
			Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension d2 = getSize();
			// Centers using the screen size: a 1024x768 screen and this 240x270 panel give (392,
			// 249).
			setLocation((int) (d1.width / 2 - d2.width / 2), (int) (d1.height / 2 - d2.height / 2));
		}
		super.setVisible(b);
	}

	public void addNotify() {
		// Size is read before super.addNotify. The panel then grows by its insets and every child
		// shifts by the left and top insets; the flag keeps this to the first time the panel is
		// added.
		Dimension size = getSize();
		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	public void actionPerformed(ActionEvent e) {
		Object object = e.getSource();

	}

	private void sendActionPerformed(ActionEvent e) {
		String s = chatField.getText();
		im.send(s);
		// Selecting the sent text lets the next typing replace it.
		chatField.selectAll();
	}
}
