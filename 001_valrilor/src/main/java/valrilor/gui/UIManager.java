/*
 * Runs the main window, which shows one panel at a time from a list of PeerletUI objects, each
 * holding one peerlet's panels. createPeerlet adds a peerlet, makes it current and shows its
 * current panel. The arrow buttons page through that peerlet's panels through its next and prev.
 * The switch button puts a SwitchPanel list in the panel area, and a double-click there calls
 * toPeerlet to make another peerlet current. Each swap removes the shown panel, places the new one
 * in the fixed area above the button bar and titles the window with the panel's name.
 */
package valrilor.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import valrilor.peerlet.Peerlet;

/**
 * Manager class for GUI
 */
public class UIManager extends JFrame implements ActionListener, WindowListener, KeyListener{
	/**
	 * The panel area runs from x 0 to 240 and from y 0 to 260, so each panel gets bounds (0, 0,
	 * 240, 260). The button bar starts at y 260 inside the 310-pixel-high frame.
	 */
	private final int PANEL_UPPER_BOUND = 0;
	private final int PANEL_LOWER_BOUND = 260;
	private final int PANEL_LEFT_BOUND = 0;
	private final int PANEL_RIGHT_BOUND = 240;
	private final int BAR_UPPER_BOUND = 260;
	/**
	 * One PeerletUI per created peerlet, in creation order, so a SwitchPanel list index is also an
	 * index here.
	 */
	private Vector galdeza;
	/**
	 * Index into galdeza of the PeerletUI whose panel is shown; left and right page within that
	 * one peerlet.
	 */
	private int counter;
	private JButton switchButton;
	private JButton leftButton;
	private JButton rightButton;
	private Label name;
	private JPanel panel;
	private Image leftArrow, rightArrow, switchImage;
	private Toolkit toolkit;
	boolean fComponentsAdjusted = false ;	// Adjust size of borders only once
	
	
	public UIManager() {
		super();
		galdeza = new Vector();
		counter = 0;
		name = new Label( "Welcome to the Valrilor community!" );
		panel = new JPanel();
		startup();
		
		this.setTitle( "Valrilor: Welcome to the Community" );
		this.getContentPane().setLayout( null );
		// The size is set before setVisible because the override centres the window from its
		// current size; on a 1024x768 screen, 240x310 places it at (392, 229).
		this.setSize( 240, 310 );
		this.setVisible( true );
		this.getContentPane().setBackground(new Color(130,150,220));
		show();
	}
	
	public void startup() {
		// Gives the placeholder panel the same bounds that every later panel receives.
		panel.setBounds( PANEL_LEFT_BOUND, PANEL_UPPER_BOUND, PANEL_RIGHT_BOUND,
		PANEL_LOWER_BOUND-PANEL_UPPER_BOUND );
		panel.setBackground( Color.white );
		toolkit = getToolkit();
		leftArrow = toolkit.getImage("LeftArrow.jpg");
		rightArrow = toolkit.getImage("RightArrow.jpg");
		switchImage = toolkit.getImage("Switch.jpg");
		Image valrilor32 = toolkit.getImage("valrilor32.gif");
		leftButton = new JButton (new ImageIcon (leftArrow));
		rightButton = new JButton (new ImageIcon (rightArrow));
		switchButton = new JButton (new ImageIcon (switchImage));
		this.setIconImage (valrilor32);
		// The bar's centre is x 120, so left spans 30 to 66, switch 84 to 143 and right 160 to
		// 196, all at y 262.
		switchButton.setBounds( (PANEL_RIGHT_BOUND-PANEL_LEFT_BOUND) / 2 - 36, BAR_UPPER_BOUND + 2, 59,
		20 );
		leftButton.setBounds( (PANEL_RIGHT_BOUND-PANEL_LEFT_BOUND) / 2 - 90, BAR_UPPER_BOUND + 2, 36,
		20 );
		rightButton.setBounds( (PANEL_RIGHT_BOUND-PANEL_LEFT_BOUND) / 2 + 40, BAR_UPPER_BOUND + 2, 36,
		20 );
		this.getContentPane().add( switchButton );
		this.getContentPane().add( rightButton );
		this.getContentPane().add( leftButton );
		this.addWindowListener( this );
		switchButton.addActionListener( this );
		leftButton.addActionListener( this );
		rightButton.addActionListener( this );
		this.addKeyListener( this );
	}
	
	/**
	 * The source is compared by identity with the three buttons, so any other source does nothing.
	 */
	public void actionPerformed( ActionEvent event ) {
		Object object = event.getSource();
		
		if ( object == leftButton ) {
			left();
		}
		else if ( object == rightButton ) {
			right();
		}
		else if ( object == switchButton ) {
			switchDisp();
		}
	}
	
	public void keyPressed( KeyEvent e ) {
		System.out.println("a key has been pressed");
	}
	
	public void keyReleased( KeyEvent e ) {
	}
	
	public void keyTyped( KeyEvent e ) {
	}
	
	public void switchDisp() {
		// A fresh SwitchPanel is built each time, so the list shows the current galdeza and their
		// current panel names.
		SwitchPanel switchPanel = new SwitchPanel( this, galdeza );
		
		//clear the contentpane
		this.remove( panel );
		this.show();

		// The switch panel is stored as the shown panel, so the next swap removes it like any
		// peerlet panel. counter is unchanged while the list is shown, so the arrows still page
		// the previously current peerlet.
		panel = switchPanel;
		panel.setBounds( PANEL_LEFT_BOUND, PANEL_UPPER_BOUND, PANEL_RIGHT_BOUND,
		PANEL_LOWER_BOUND-PANEL_UPPER_BOUND );
		panel.setBackground( Color.white );
		this.getContentPane().add( panel );
		this.toBack();
		this.toFront();
		this.show();
		this.setTitle( "Valrilor: Choose Peerlet" );

	}
	
	/**
	 * counter is set first. If item lies outside galdeza's range, elementAt throws before anything
	 * is removed, so the old panel stays on screen while counter holds the new value.
	 */
	public void toPeerlet( int item ) {
		counter = item;
		try {
      PeerletUI pui = (PeerletUI) galdeza.elementAt( counter );
			// Each PeerletUI keeps its own page index, so returning to a peerlet shows the panel
			// it was last on, not always its first.
			PanelDescriptor pd = pui.getPanelDesc();
			JPanel p = pd.getPanel();
			String n = pd.getName();
			this.remove( panel );
			this.show();

			panel = p;
			panel.setBounds( PANEL_LEFT_BOUND, PANEL_UPPER_BOUND, PANEL_RIGHT_BOUND,
			PANEL_LOWER_BOUND-PANEL_UPPER_BOUND );
			panel.setBackground( Color.white );
			this.getContentPane().add( panel );
			this.setTitle( "Valrilor: " + n );
			this.toBack();
			this.toFront();
			this.show();
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * next wraps past the last panel, so with 3 panels page 2 goes to 0. With galdeza empty,
	 * elementAt(0) throws, the exception is caught and the display is unchanged.
	 */
	public void right() {
		try {
      PeerletUI pui = (PeerletUI) galdeza.elementAt( counter );
			pui.next();
			PanelDescriptor pd = pui.getPanelDesc();
			JPanel p = pd.getPanel();
			String n = pd.getName();
			this.remove( panel );

			panel = p;
			panel.setBounds( PANEL_LEFT_BOUND, PANEL_UPPER_BOUND, PANEL_RIGHT_BOUND,
			PANEL_LOWER_BOUND-PANEL_UPPER_BOUND );
			panel.setBackground( Color.white );
			this.getContentPane().add( panel );
			this.toBack();
			this.toFront();
			this.setTitle( "Valrilor: " + n );
			this.show();
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * prev wraps below zero to the last panel, so with 3 panels page 0 goes to 2.
	 */
	public void left() {
		try {
      PeerletUI pui = (PeerletUI)galdeza.elementAt( counter );
			pui.prev();
			PanelDescriptor pd = pui.getPanelDesc();
			JPanel p = pd.getPanel();
			String n = pd.getName();
			this.remove( panel );

			panel = p;
			panel.setBounds( PANEL_LEFT_BOUND, PANEL_UPPER_BOUND, PANEL_RIGHT_BOUND,
			PANEL_LOWER_BOUND-PANEL_UPPER_BOUND );
			panel.setBackground( Color.white );
			this.getContentPane().add( panel );
			this.toBack();
			this.toFront();
			this.setTitle( "Valrilor: " + n );
		}
		catch (Exception e) {
		}
	}
	
	public void setVisible( boolean fVisible ) {

        /**
         *  If the window is being made visible, centre it in the display.
         */
		if ( fVisible ) {

			/**
			 *  Find the size of the display
			 */
			Dimension   screenSize      = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension   dlgSize         = this.getSize();

			/**
			 *  Position the dialogue
			 */
			this.setLocation(   (int)( screenSize.width / 2 - dlgSize.width / 2 ),
			                        (int)( screenSize.height / 2 - dlgSize.height / 2 ) );
		}

		super.setVisible( fVisible );
	}
	
	public void windowClosing(WindowEvent wE) {
		// Closing the window ends the whole process rather than only disposing of the frame.
		System.exit( 0 );
	}
	
	public void windowOpened(WindowEvent wE) {
	}
	
	public void windowClosed(WindowEvent wE) {
	}
	
	public void windowIconified(WindowEvent wE) {
	}
	
	public void windowDeiconified(WindowEvent wE) {
	}
	
	public void windowActivated(WindowEvent wE) {
	}
	
	public void windowDeactivated(WindowEvent wE) {
	}
	
	public void createPeerlet( Peerlet npl ) {
		PeerletUI pui = new PeerletUI( npl, this );
		galdeza.addElement( pui );
		// The entry was just appended and is a new object, so indexOf gives the last index and the
		// new peerlet becomes current.
		counter = galdeza.indexOf( pui );
		PanelDescriptor pd = pui.getPanelDesc();
		JPanel p = pd.getPanel();
		String n = pd.getName();
		this.remove( panel );

		panel = p;
		panel.setBounds( PANEL_LEFT_BOUND, PANEL_UPPER_BOUND, PANEL_RIGHT_BOUND,
		PANEL_LOWER_BOUND-PANEL_UPPER_BOUND );
		panel.setBackground( Color.white );
		this.getContentPane().add( panel );
		this.toBack();
		panel.setBackground( Color.white );
		this.toFront();
		this.show();
		this.setTitle( "Valrilor: " + n );
	}
	
	public void createPeerlet( String npl ) {
		// If the class fails to load, the PeerletUI constructor throws and nothing is added.
		PeerletUI pui = new PeerletUI( npl, this );
		galdeza.addElement( pui );
		counter = galdeza.indexOf( pui );
		PanelDescriptor pd = pui.getPanelDesc();
		JPanel p = pd.getPanel();
		String n = pd.getName();
		this.remove( panel );

		panel = p;
		panel.setBounds( PANEL_LEFT_BOUND, PANEL_UPPER_BOUND, PANEL_RIGHT_BOUND,
		PANEL_LOWER_BOUND-PANEL_UPPER_BOUND );
		panel.setBackground( Color.white );
		this.getContentPane().add( panel );
		this.toBack();
		panel.setBackground( Color.white );
		this.toFront();
		this.show();
		this.setTitle( "Valrilor: " + n );
	}
	
	public static void main (String args[]) {
		// After both calls the second peerlet is current, because each createPeerlet makes its own
		// entry current.
		UIManager ui = new UIManager();
		// RMIClassLoader takes fully qualified class names.
		ui.createPeerlet( "unnamed.GenomePeerlet" );
		ui.createPeerlet( "unnamed.PeoplePeerlet" );
	}
}
