/*
 * Reads a player name, a creature name and a DNA string, and checks that the DNA is all decimal
 * digits while summing them. On success it stores the digit array as the peerlet's masterDNA,
 * appends a new Creature scored with that sum to the peerlet's creatures, and pages the UIManager
 * right. A non-digit stops creation before the peerlet is touched.
 */
package genome;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import unnamed.GenomePeerlet;
import valrilor.gui.UIManager;

/**
 * The player gives their name, a creature's name and its DNA, a string of digits; Create sets
 * the peerlet's masterDNA to those digits and adds the creature, its score the sum of them.
 */
public class EnterDNAPanel extends JPanel {
	public TextField masterField = new TextField(20);
	public TextField nameField = new TextField(20);
	public TextField dnaField = new TextField(20);
	public Button createButton = new Button("Create");
	public Label status = new Label("");
	GenomePeerlet peerlet;
	UIManager ui;

	public EnterDNAPanel(Genome_GUI gui, UIManager ui, GenomePeerlet peerlet) {
		this.peerlet = peerlet;
		this.ui = ui;
		setLayout(null);
		String[] labels = { "Your name:", "Creature name:", "DNA (digits):" };
		TextField[] fields = { masterField, nameField, dnaField };
		// Rows step down by 50 pixels: labels sit at y 10, 60 and 110, with each field 17 pixels
		// below its label.
		for (int i = 0; i < fields.length; i++) {
			Label label = new Label(labels[i]);
			add(label);
			label.setBounds(20, 10 + i * 50, 180, 15);
			add(fields[i]);
			fields[i].setBounds(20, 27 + i * 50, 180, 22);
		}
		add(createButton);
		createButton.setBounds(70, 170, 90, 25);
		add(status);
		status.setBounds(20, 205, 200, 15);
		createButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createActionPerformed();
			}
		});
	}

	void createActionPerformed() {
		String dna = dnaField.getText().trim();
		int[] digits = new int[dna.length()];
		int score = 0;
		for (int i = 0; i < digits.length; i++) {
			// Character.digit returns -1 for anything that is not a base-10 digit. That ends
			// creation with masterDNA and creatures unchanged; for example, "12a" fails at index
			// 2.
			digits[i] = Character.digit(dna.charAt(i), 10);
			if (digits[i] < 0) {
				status.setText("DNA takes digits only");
				return;
			}
			// "1112" gives digits {1,1,1,2} and score 5, while an empty DNA field gives an empty
			// array and score 0.
			score += digits[i];
		}
		peerlet.masterDNA = digits;
		// The creature keeps the trimmed DNA text, but its name and master are taken untrimmed.
		Creature creature = new Creature(nameField.getText(), dna, masterField.getText());
		creature.setScore(score);
		peerlet.creatures.addElement(creature);
		status.setText("Made " + creature.getName());
		// Pages on only after a creature has been made.
		ui.right();
	}
}
