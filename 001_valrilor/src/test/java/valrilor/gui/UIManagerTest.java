/*
 * Drives UIManager both in this JVM and as its own process. It covers paging between a peerlet's
 * panels, the peerlet switch list, a failed peerlet load, starting without the network, and
 * shutdown when the placeholder frame closes.
 */
package valrilor.gui;

import static org.junit.Assert.*;
import static valrilor.TestPeer.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class UIManagerTest {

	@Test
	public void arrowsPageWithinAPeerletAndTheSwitchListShowsAnother() throws Exception {
		start("a", 8540, "discovery.initial_delay=600000");
		UIManager ui = new UIManager();
		ui.createPeerlet("unnamed.PeoplePeerlet");
		ui.createPeerlet("unnamed.IMPeerlet");
		assertEquals("Valrilor: Valrilor Instant Messanger Peerlet 1", ui.getTitle());
		ui.right();
		assertEquals("Valrilor: Valrilor Instant Messanger Peerlet 2", ui.getTitle());
		// From page 2, two steps left pass page 1 and wrap to page 3, the IM peerlet's last page.
		ui.left();
		ui.left();
		assertEquals("Valrilor: Valrilor Instant Messanger Peerlet 3", ui.getTitle());

		try {
			ui.createPeerlet("unnamed.NoSuchPeerlet");
			fail("a class that doesn't load is no peerlet");
		} catch (RuntimeException e) {
		}
		assertEquals("Valrilor: Valrilor Instant Messanger Peerlet 3", ui.getTitle());

		// The switch list has two entries because the peerlet that failed to load was never added.
		ui.switchDisp();
		assertEquals("Valrilor: Choose Peerlet", ui.getTitle());
		SwitchPanel switchPanel = (SwitchPanel) ui.getContentPane().getComponent(3);
		assertEquals(2, switchPanel.peerletList.getModel().getSize());
		Point p = switchPanel.peerletList.indexToLocation(0);
		// A double click, with click count 2, inside the first cell switches to the Community
		// peerlet on its first page.
		switchPanel.peerletList.dispatchEvent(new MouseEvent(switchPanel.peerletList,
			MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, p.x + 2, p.y + 2, 2, false));
		assertEquals("Valrilor: Valrilor Community Peerlet 1", ui.getTitle());
	}

	@Test
	public void mainShowsGenomeAndPeopleWithoutTheNetwork() throws Exception {
		File dir = new File("window");
		dir.mkdirs();
		// run appends to out.txt, so the old file is deleted to keep earlier output from passing
		// the wait.
		new File(dir, "out.txt").delete();
		Process p = run(dir, "valrilor.gui.UIManager", new String[0]);
		try {
			assertTrue(waitFor(() -> output("window").contains("Successfully registered Genome Peerlet")
				&& output("window").contains("Successfully registered Valrilor Community Peerlet")));
			Thread.sleep(1000);
			assertTrue(p.isAlive());
		} finally {
			p.destroy();
		}
	}

	@Test
	public void closingThePlaceholderFrameShutsValrilorDown() throws Exception {
		// CloseGui sleeps 30 seconds after closing the frame, so the process ending within 20
		// seconds shows that closing the frame ended the JVM.
		Process b = spawn("b", 8550, "gui=true", "valrilor.CloseGui", new String[0]);
		assertTrue(b.waitFor(20, TimeUnit.SECONDS));
		assertTrue(output("b").contains("Shutdown completed"));
		assertTrue(new File("b/Database.dbo").exists());
	}
}
