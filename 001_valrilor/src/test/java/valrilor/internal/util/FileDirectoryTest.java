/*
 * Exercises two utilities. FileDirectory's shell is driven by scripted standard input and checked
 * through the prompts and listings collected in TestPeer.OUT. RingBuffer is checked for dropping
 * its oldest entry once it is full.
 */
package valrilor.internal.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;

import valrilor.TestPeer;

public class FileDirectoryTest {

	@Test
	public void shellChangesListsAndLeavesDirectories() throws Exception {
		new File("shell/sub").mkdirs();
		new File("shell/sub/f.txt").createNewFile();
		String shell = new File("shell").getAbsolutePath();
		// After cd sub, up returns to the top directory, and the collected output is expected to
		// end on that directory's prompt.
		System.setIn(new ByteArrayInputStream("cd sub\ndir\nup\nhelp\nexit\ndir\n".getBytes()));
		TestPeer.OUT.reset();
		FileDirectory.main(new String[] { "shell" });
		String out = TestPeer.OUT.toString();
		assertTrue(out.contains(shell + File.separator + "sub> f.txt\n"));
		assertTrue(out.contains(shell + "> cd [<directory>]"));
		assertTrue(out.endsWith(shell + "> "));
	}

	@Test
	public void ringBufferOverwritesTheOldestWhenFull() {
		RingBuffer ring = new RingBuffer(3);
		ring.add("a");
		ring.add("b");
		ring.add("c");
		// This fourth add into a capacity of 3 pushes out "a", so index 0 now holds "b" and index
		// 3 lies past the end.
		ring.add("d");
		assertTrue(ring.isFull());
		assertEquals(3, ring.length());
		assertEquals("b", ring.get(0));
		assertEquals("d", ring.get(2));
		assertNull(ring.get(3));
	}
}
