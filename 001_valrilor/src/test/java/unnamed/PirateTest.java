/*
 * Runs a PIRATE peer in this JVM with its UI and a second PIRATE peer as its own process, then
 * checks song ratings, how ratings pass between the peers, and file transfer. startPeers first
 * writes tagged mp3 files for both peers, with the tag comment holding the rating. It then starts
 * peer a, builds the UI around the shared pirate peerlet, and spawns b in its own directory b. The
 * tests drive pirate's AWT panels directly and use waitFor for network results, so they depend on
 * discovery finding b.
 */
package unnamed;

import static org.junit.Assert.*;
import static valrilor.TestPeer.*;

import helliker.id3.MP3File;

import PIRATE.RatedCollection;
import PIRATE.RatedSong;
import PIRATE.Rating;
import PIRATE.Song;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import valrilor.gui.UIManager;
import valrilor.network.IncomingMessageEvent;
import valrilor.network.ValrilorMessage;

/** Peer a runs PIRATE in this JVM, peer b is started as a user starts it, with PIRATE by default. */
public class PirateTest {

	static UIManager ui;
	/**
	 * Shared by every test: the panels checked below belong to this instance, which startPeers
	 * registers through ui.
	 */
	static PIRATEPeerlet pirate = new PIRATEPeerlet();
	static Process b;

	/** Writes an mp3 file of silent frames tagged with artist, title and comment. */
	static void mp3(String file, String artist, String title, String comment) throws Exception {
		new File(file).getAbsoluteFile().getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file + ".raw");
		// Ten copies of one 417-byte frame make the untagged body; only its first four bytes are
		// set and the rest stay zero.
		byte[] frame = new byte[417];
		frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFB; frame[2] = (byte) 0x90; frame[3] = (byte) 0x64;
		for (int i = 0; i < 10; i++)
			out.write(frame);
		out.close();
		// The raw body is read back so mp3agic can attach an ID3v2.4 tag and save the tagged copy
		// under the real name; the raw file is then deleted.
		Mp3File m = new Mp3File(file + ".raw");
		ID3v24Tag tag = new ID3v24Tag();
		tag.setArtist(artist);
		tag.setTitle(title);
		tag.setComment(comment);
		m.setId3v2Tag(tag);
		m.save(file);
		new File(file + ".raw").delete();
	}

	/**
	 * Writes data to file after creating its parent directories, and returns the same array so a
	 * test can compare it with what arrives.
	 */
	static byte[] bytes(String file, byte[] data) throws Exception {
		new File(file).getAbsoluteFile().getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return data;
	}

	static byte[] random(int n) {
		byte[] data = new byte[n];
		// Seeding with n makes the content depend only on the length, so each size gives the same
		// bytes on every run.
		new Random(n).nextBytes(data);
		return data;
	}

	@BeforeClass
	public static void startPeers() throws Exception {
		// The comment tag is read as the rating: First gets 2, Second none, and Blue, in b's
		// directory, gets 5.
		mp3("first.mp3", "A Band", "First", "2");
		mp3("second.mp3", "A Band", "Second", "");
		mp3("b/blue.mp3", "B Band", "Blue", "5");
		// Peer a gets a second profile, for the PIRATEPeerlet, with handle ann; b's profile gets
		// handle bee, which is what appears beside its songs.
		start("a", 8600, "", "unnamed.PIRATEPeerlet\n1\nhandle:ann\n");
		ui = new UIManager();
		ui.createPeerlet(pirate);
		b = spawn("b", 8610, "", "unnamed.PIRATEPeerlet\n1\nhandle:bee\n", "unnamed.ValrilorStartup", new String[0]);
	}

	@AfterClass
	public static void stopPeers() {
		b.destroy();
	}

	@Test
	public void mySongsComeHighestRatedFirstAndAnEditedRatingIsSaved() throws Exception {
		// An unrated song is shown with - and sorts below the rated one.
		assertEquals("2  A Band - First", pirate.mySongsPanel.list.getItem(0));
		assertEquals("-  A Band - Second", pirate.mySongsPanel.list.getItem(1));
		pirate.mySongsPanel.list.select(1);
		press(pirate.mySongsPanel, "Edit Rating");
		assertEquals("A Band - Second", pirate.editSongPanel.songLabel.getText());
		// The title's page number is 3 while the edit panel shows, and it is back to 1 once Save
		// returns to the song list.
		assertEquals("Valrilor: PIRATE Music Swapping Peerlet 3", ui.getTitle());
		pirate.editSongPanel.ratingField.setText("7");
		press(pirate.editSongPanel, "Save");
		// Save writes the new rating into the file's comment tag, read here with a second ID3
		// library, and re-sorts the list so 7 now leads.
		assertEquals("7", new MP3File("second.mp3").getComment());
		assertEquals("7  A Band - Second", pirate.mySongsPanel.list.getItem(0));
		assertEquals("Valrilor: PIRATE Music Swapping Peerlet 1", ui.getTitle());
	}

	@Test
	public void ratingsOfTheOtherPeerArriveWithItsHandle() throws Exception {
		assertTrue(waitFor(() -> java.util.Arrays.asList(pirate.remoteSongsPanel.list.getItems())
			.contains("5  B Band - Blue (bee)")));
		// Nine seconds spans more than two discovery rounds of 4000 ms, so a count of 1 shows that
		// repeated rounds still leave one line for bee's rating.
		Thread.sleep(9000);
		assertEquals(1, pirate.remoteSongsPanel.list.getItemCount());

		// a new rating of a song replaces that rater's earlier one
		pirate.addRatings(rated(new RatedSong(new Song("B Band", "Blue", 4, "blue.mp3"), new Rating(4, "cat"))));
		pirate.addRatings(rated(new RatedSong(new Song("B Band", "Blue", 1, "blue.mp3"), new Rating(1, "cat"))));
		assertArrayEquals(new String[] { "5  B Band - Blue (bee)", "1  B Band - Blue (cat)" },
			pirate.remoteSongsPanel.list.getItems());
	}

	/**
	 * Wraps one rated song in a collection, the form addRatings takes.
	 */
	static RatedCollection rated(RatedSong song) {
		RatedCollection c = new RatedCollection();
		c.add(song);
		return c;
	}

	@Test
	public void filesTravelWholeInPacketsAndOnlyFromTheWorkingDirectory() throws Exception {
		// Each file is made where it should be fetched from: small and big in b's directory, mine
		// in a's, and outside.txt in x, beside both.
		byte[] small = bytes("b/small.txt", random(100));
		byte[] big = bytes("b/big.bin", random(20000));
		byte[] mine = bytes("mine.bin", random(16000));
		bytes("x/outside.txt", random(10));
		String[] arriving = { "small.txt", "big.bin", "b/mine.bin", "outside.txt" };
		// Deleting the targets first keeps files from an earlier run from satisfying the length
		// waits below.
		for (int i = 0; i < arriving.length; i++)
			new File(arriving[i]).delete();
		final ftp.FTPPanel panel = pirate.ftp.mp;
		// showPeers is called on each poll because the peer list fills only once b is known.
		assertTrue(waitFor(() -> { panel.showPeers(); return panel.peerList.getItemCount() > 0; }));
		panel.peerList.select(java.util.Arrays.asList(panel.peerList.getItems()).indexOf("valrilor:b"));

		panel.fileField.setText("small.txt");
		press(panel, "Request");
		assertTrue(waitFor(() -> new File("small.txt").length() == 100));
		assertArrayEquals(small, Files.readAllBytes(new File("small.txt").toPath()));

		panel.fileField.setText("big.bin");
		press(panel, "Request");
		assertTrue(waitFor(() -> new File("big.bin").length() == 20000));
		assertArrayEquals(big, Files.readAllBytes(new File("big.bin").toPath()));
		// The progress bar counts bytes, so after the big file both its value and its maximum
		// equal the 20000 bytes sent.
		assertEquals(20000, panel.bar.getValue());
		assertEquals(20000, panel.bar.getMaximum());

		panel.fileField.setText("mine.bin");
		press(panel, "Send");
		// Send pushes a's file into b's working directory, where it lands as b/mine.bin.
		assertTrue(waitFor(() -> new File("b/mine.bin").length() == 16000));
		assertArrayEquals(mine, Files.readAllBytes(new File("b/mine.bin").toPath()));

		// A path leading out of b's working directory must not arrive; with no arrival to wait
		// for, the test waits five seconds and then expects no file.
		panel.fileField.setText("../x/outside.txt");
		press(panel, "Request");
		Thread.sleep(5000);
		assertFalse(new File("outside.txt").exists());

		// a packet that continues no transfer under way is dropped
		pirate.ftp.handleValrilorEvent(new IncomingMessageEvent(this, new ValrilorMessage(pirate.ftp.FTP_SEND_PACKET,
			pirate.ftp.protocols[0], new ftp.FTPPacket("stray.txt", 20, 10, new byte[10], true))));
		assertFalse(new File("stray.txt").exists());
	}
}
