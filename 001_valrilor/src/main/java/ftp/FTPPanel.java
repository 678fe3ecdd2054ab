/*
 * Ties a peer list to file transfers. The Peers button stores the peerlet's peers in shown and
 * lists each peer's URI. Request and Send look up the selected row in shown and pass that Peer,
 * with the typed file name, to the peerlet's requestFile or sendFile. Because rows map to Peers
 * only through shown, showPeers has to run before a pick means anything. updateBar reports
 * progress back: it scales the bar to the file size and writes a status line.
 */
package ftp;

import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import unnamed.FileTransferPeerlet;
import valrilor.peer.Peer;

/**
 * Picks a peer the peerlet knows and a file name, requests the file from that peer or sends it
 * there, and shows the transfer's progress.
 */
public class FTPPanel extends JPanel {
	public List peerList = new List();
	public TextField fileField = new TextField(20);
	public Button peersButton = new Button("Peers");
	public Button requestButton = new Button("Request");
	public Button sendButton = new Button("Send");
	public JProgressBar bar = new JProgressBar();
	public Label status = new Label("");
	FileTransferPeerlet peerlet;
	/**
	 * The peers in the order showPeers listed them, so row i of peerList is element i; it starts
	 * empty.
	 */
	Vector shown = new Vector();

	public FTPPanel(FileTransferPeerlet peerlet) {
		this.peerlet = peerlet;
		setLayout(null);
		add(peerList);
		peerList.setBounds(20, 5, 200, 90);
		add(peersButton);
		peersButton.setBounds(20, 100, 60, 22);
		Label fileLabel = new Label("File:");
		add(fileLabel);
		fileLabel.setBounds(20, 130, 40, 15);
		add(fileField);
		fileField.setBounds(60, 127, 160, 22);
		add(requestButton);
		requestButton.setBounds(30, 157, 80, 22);
		add(sendButton);
		sendButton.setBounds(130, 157, 80, 22);
		add(bar);
		bar.setBounds(20, 190, 200, 16);
		add(status);
		status.setBounds(20, 212, 200, 15);
		peersButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPeers();
			}
		});
		requestButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no row selected, selectedPeer sets "Pick a peer" and returns null, so
				// nothing is requested.
				if (selectedPeer() != null)
					FTPPanel.this.peerlet.requestFile(fileField.getText(), selectedPeer());
			}
		});
		sendButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (selectedPeer() != null)
					FTPPanel.this.peerlet.sendFile(fileField.getText(), selectedPeer());
			}
		});
	}

	/** Lists the peers the peerlet knows. */
	public void showPeers() {
		// shown is replaced before the list is refilled, so both describe the same peers in the
		// same order.
		shown = peerlet.peers.getPeers();
		peerList.removeAll();
		for (int i = 0; i < shown.size(); i++)
			peerList.add(((Peer) shown.elementAt(i)).getURI());
	}

	Peer selectedPeer() {
		int i = peerList.getSelectedIndex();
		if (i == -1) {
			status.setText("Pick a peer");
			return null;
		}
		// The index is valid for shown as long as peerList was last filled from it by showPeers.
		return (Peer) shown.elementAt(i);
	}

	/** Shows how much of a file of size bytes is done. */
	public void updateBar(int size, int done, boolean sending, String filename) {
		// Setting the maximum first keeps done from being clamped to the previous file's size. For
		// example, size 1000 and done 250 fill a quarter of the bar and show "Receiving f:
		// 250/1000".
		bar.setMaximum(size);
		bar.setValue(done);
		status.setText((sending ? "Sending " : "Receiving ") + filename + ": " + done + "/" + size);
	}
}
