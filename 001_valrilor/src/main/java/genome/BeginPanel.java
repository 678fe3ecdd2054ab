package genome;

import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import unnamed.GenomePeerlet;
import valrilor.gui.UIManager;

/**
 * The opening panel of the Genome game; Start pages on to the panel that makes a creature.
 */
public class BeginPanel extends JPanel {
	public Label title = new Label("Genome: make creatures, battle, breed");
	public Button startButton = new Button("Start");
	UIManager ui;

	public BeginPanel(Genome_GUI gui, UIManager ui, GenomePeerlet peerlet) {
		this.ui = ui;
		setLayout(null);
		add(title);
		title.setBounds(10, 40, 220, 20);
		add(startButton);
		startButton.setBounds(70, 100, 90, 25);
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BeginPanel.this.ui.right();
			}
		});
	}
}
