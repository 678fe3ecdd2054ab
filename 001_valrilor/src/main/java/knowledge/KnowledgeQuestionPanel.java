package knowledge;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.List;
import javax.swing.JPanel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import valrilor.debug.Debug;

import unnamed.KnowledgeCommunity;

public class KnowledgeQuestionPanel extends JPanel {

	public List topicWindow = new List();
	public TextField questionField = new TextField(100);
	public Label label = new Label("");
	public Button okButton = new Button("OK");
	boolean fComponentsAdjusted = false;
	public KnowledgeCommunity kc;
	
	/**
	* Creates the panel.
	*/
	public KnowledgeQuestionPanel(KnowledgeCommunity kc){
		this.kc=kc;
		
		startup();
		setLayout(null);
		setSize(220,200);
		setVisible(true);
		
	}
	
	public void startup() {
		
		Debug.message(this,"initializing gui");
		
		add(label);
		
			label.setText("Current Question:");
		
			label.setBounds(20, 4, 180, 12);
			add(questionField, "North");
		
			questionField.setText("");
		
			questionField.setBounds(20, 20, 180, 50);
			add(topicWindow, "South");
			topicWindow.setBounds(20, 90, 180, 70);
			
			add(okButton);
		
		okButton.setBounds(50, 170, 100, 20);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendActionPerformed(e);
			}
		});
			
		Debug.message(this,"Finished Initializing");
	}
	/** Shows or hide this component depending on the value of parameter b.
	* @param b If <code>true</code>, shows this component;
	* otherwise, hides this component.
	* @see java.awt.Component#isVisible
	*/ 
	public void setVisible(boolean b) {
		// make sure the bean is centered on the user's desktop
		if(b) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension c = getSize();
			setLocation((int)(screenSize.width/2 - c.width/2),
			(int)(screenSize.height/2 - c.height/2));
		}
		super.setVisible(b);
	}
	/** Notifies this component that it now has a parent component.
	*  It orders the bean to adjust its size for the given insets
	*  that take into account menubars, if any.
	*/
	public void addNotify() {
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted) {
			return;
		}
		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width,
		getInsets().top + getInsets().bottom + d.height);
		Component components[] = getComponents();;
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	/**
	* Handles the actionPerformed event sent when the user clicks on a Button.
	*/
	public void actionPerformed(ActionEvent e) {
		Object object = e.getSource();
	}
	/**
	* Sets the entered question on the community and saves it to "question.dat".
	*/
	private void sendActionPerformed(ActionEvent e) {
		
		String question=questionField.getText();
		kc.setQuestion(new Question(question,topicWindow.getSelectedItem()));
		kc.seenCurrent=new Vector();
		try{
			FileOutputStream fileStream=new FileOutputStream("question.dat");
			ObjectOutputStream objectStream=new ObjectOutputStream(fileStream);
			objectStream.writeObject(new Question(question,topicWindow.getSelectedItem()));		
			objectStream.close();
		}catch(Exception ex){System.out.println("error saving : "+ex);}
		
	}
}
