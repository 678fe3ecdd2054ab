package valrilor;

import java.awt.Frame;
import java.awt.event.WindowEvent;

/** Starts a peer whose property file sets gui=true and closes the placeholder frame, as a user would. */
public class CloseGui {

	public static void main(String[] args) throws Exception {
		valrilor.internal.system.System.start(args);
		Thread.sleep(1000);
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i].getTitle().equals("Valrilor"))
				frames[i].dispatchEvent(new WindowEvent(frames[i], WindowEvent.WINDOW_CLOSING));
		Thread.sleep(30000);
	}
}
