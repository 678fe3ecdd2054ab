package valrilor.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Switch panel class
 */
public class SwitchPanel extends JPanel {
	
	public JList peerletList;
	boolean      fComponentsAdjusted = false ;	// Adjust size of borders only once
	public UIManager ui ;
	public Vector galdeza ;
	public int tb = 0 ;
	

	
	public SwitchPanel( UIManager ui, Vector v ) {
		super();	
		this.ui = ui ;
		galdeza = v ;
		// With no layout, children are placed only by setBounds, and addNotify later shifts them
		// by the insets.
		this.setLayout(null);
		// The size is set before setVisible so the override centres a 220x250 panel.
		this.setSize(220,250);
		this.setVisible( true );
		peerletList = new JList();
		startup();



	}

	public void startup() {
		// One entry per PeerletUI, in galdeza order, so a list index is also a galdeza index for
		// toPeerlet.
		String[] dat = new String[galdeza.size()];
		for (int i=0; i<galdeza.size(); i++) {
			dat[i] = (((PeerletUI)galdeza.elementAt( i )).getPanelDesc().getName());
		}
		peerletList.setListData( dat );
		peerletList.setBounds( 10, 20, 220, 215 ) ;
		add( peerletList );


     /*
     A MouseListener listens for the click and then calls the actions which need
     to be performed.
     */
		MouseAdapter mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // locationToIndex gives -1 for an empty list; toPeerlet catches the resulting
                    // exception.
                    int index = peerletList.locationToIndex(e.getPoint());
                    System.out.println("Double clicked on Item " + index);
                    ui.toPeerlet( index );
                }
            }
        };

        peerletList.addMouseListener( mouseListener );
	}




	public void setVisible( boolean fVisible ) {

        /**
         *  If the panel is being made visible, centre it in the display.
         */
		if ( fVisible ) {

			/**
			 *  Find the size of the display
			 */
			Dimension   screenSize      = Toolkit.getDefaultToolkit().getScreenSize();
			// On a 1024x768 screen with a 220x250 size, the location becomes (402, 259).
			Dimension   dlgSize         = this.getSize();

			/**
			 *  Position the dialogue
			 */
			this.setLocation(   (int)( screenSize.width / 2 - dlgSize.width / 2 ),
			                        (int)( screenSize.height / 2 - dlgSize.height / 2 ) );
		}

		super.setVisible( fVisible );
	}


	public void addNotify() {

		/**
		 *  Record the size of the window prior to calling parents addNotify.
		 */
		Dimension   size = getSize();

		super.addNotify();

		// Only the first addNotify grows the size and shifts children; without this flag, adding
		// the panel again would shift them twice.
		if ( fComponentsAdjusted ) {
			return;
		}

		/**
		 *  Adjust components according to the insets
		 */
		setSize( getInsets().left + getInsets().right + size.width,
		             getInsets().top + getInsets().bottom + size.height );
		// Each child moves by the left and top insets; with insets of 4, the list moves from
		// (10,20) to (14,24).
		Component   components[] = getComponents();
		for ( int i = 0; i < components.length; i++ ) {
			Point   p = components[i].getLocation();
			p.translate( getInsets().left, getInsets().top );
			components[i].setLocation( p );
		}

		fComponentsAdjusted = true;
	}


	public void actionPerformed( ActionEvent event ) {
		Object object = event.getSource();
	}


}
