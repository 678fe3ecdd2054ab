/*
 * Community chooser with a list of known community names, a text field, and Join, Leave and Create
 * buttons that switch the IM peerlet's current community and chat label. Each switch announces
 * itself through im.send, which tags the text with whatever community is current at that moment.
 * The leave notice is sent before the field is reassigned, so it reaches the old community. The
 * join notice is sent after, so it reaches the new one.
 */
package unnamed;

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

public class IMCommunityPanel extends JPanel {

	public List list = new List();
	public TextField textField = new TextField(25);
	public Button joinButton = new Button("Join");
	public Button createButton = new Button("Create");
	public Button leaveButton = new Button("Leave");

	boolean fComponentsAdjusted = false;

	public IMPeerlet im;

	public IMCommunityPanel(IMPeerlet im) {
		this.im = im;
		startup();

		// frame description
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

		// Buttons are placed left to right as Join, Leave, Create, which differs from the order
		// they were added.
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

	public void setVisible(boolean b) {
		if (b) {
			Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension d2 = getSize();
			// Same screen centering as the chat panel: a 1024x768 screen puts this 220x200 panel
			// at (402, 284).
			setLocation((int) (d1.width / 2 - d2.width / 2), (int) (d1.height / 2 - d2.height / 2));
		}
		super.setVisible(b);
	}

	public void addNotify() {
		Dimension size = getSize();
		// Grows by the insets and shifts the children only once, guarded by the flag.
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

	private void joinActionPerformed(ActionEvent e) {
		// nothing selected in the list
		if (list.getSelectedItem() == null)
			return;
		// No leave notice is sent when no community is joined.
		if (im.community != null)
			im.send(((" < Has Left " + im.community.getName() + " >")));
		// Selecting the current community still sends a leave notice and then a join notice.
		im.community = new IMCommunity(list.getSelectedItem().toString());
		im.chatPanel.label.setText(im.community.getName());
		im.send(((" < Has Joined " + im.community.getName()) + " >"));
	}

	/**
	 * The leave notice goes out only when a community is joined. Afterwards incoming messages are
	 * not shown and sends carry no community.
	 */
	private void leaveActionPerformed(ActionEvent e) {
		if (im.community != null)
			im.send((" < Has Left " + im.community.getName()) + " >");
		im.community = null;
		im.chatPanel.label.setText("Join a Community");
	}

	private void createActionPerformed(ActionEvent e) {
		// The text is used as it is, so an empty field creates a community with an empty name.
		String s = textField.getText();
		if (im.community != null)
			im.send((" < Has Left " + im.community.getName()) + " >");
		im.community = new IMCommunity(s);
		im.chatPanel.label.setText(s);
		// The name is added to this list without a duplicate check, and the peerlet's communities
		// vector is not updated here.
		list.addItem(s);
		im.send((" < Has Joined " + im.community.getName()) + " >");
	}
}
