package valrilor.internal.system;

import valrilor.debug.Debug;

/** The Valrilor Graphical User Interface. An actual graphical user interface has
    yet to be written - this is just a placeholder to close Valrilor down again.
    
    The GUI is normally turned off, set the property "gui" to "true" to turn it
    on.
    
    @see valrilor.internal.system.System
*/

class ValrilorGUI extends java.awt.Frame {

	ValrilorGUI() {

		super();

		addWindowListener(

			new java.awt.event.WindowAdapter() {

				public void windowClosing(java.awt.event.WindowEvent e) {

					Debug.message(this, "\nShutting down Valrilor...");
					// System here is valrilor.internal.system.System, which shadows java.lang.System;
					// this is why the JVM exit below is spelled out in full.
					System.shutdown();
					dispose();
					java.lang.System.exit(0);

				}

			});

		setSize(200, 200);
		setTitle("Valrilor");
		setVisible(true);

	}

}
