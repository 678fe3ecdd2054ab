/*
 * Plays Genome end to end and checks its message handling. The first test makes creature Tiny from
 * DNA 1112 through the panels and spawns GenomePlayer as peer b on port 8590. It waits for b's
 * creature Rex to appear nearby, then battles and breeds through Genome_GUI's buttons. The second
 * test passes IncomingMessageEvents straight to handleValrilorEvent, checking ties and malformed
 * bodies with no network.
 */
package unnamed;

import static org.junit.Assert.*;
import static valrilor.TestPeer.*;

import genome.BeginPanel;
import genome.Creature;
import genome.EnterDNAPanel;
import genome.Genome_GUI;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import valrilor.gui.UIManager;
import valrilor.network.IncomingMessageEvent;
import valrilor.network.ValrilorMessage;

/** Peer a plays in this JVM against peer b (GenomePlayer). */
public class GenomeTest {

	static Process b;

	@BeforeClass
	public static void startPeer() throws Exception {
		start("a", 8580, "");
	}

	@AfterClass
	public static void stopPeer() {
		if (b != null)
			b.destroy();
	}

	@Test
	public void creaturesMeetThenBattleAndBreed() throws Exception {
		UIManager ui = new UIManager();
		GenomePeerlet g = new GenomePeerlet();
		ui.createPeerlet(g);
		// panels holds BeginPanel at index 0 and EnterDNAPanel at index 1, as the casts require.
		press((BeginPanel) g.panels.get(0), "Start");
		EnterDNAPanel enter = (EnterDNAPanel) g.panels.get(1);
		enter.masterField.setText("alice");
		enter.nameField.setText("Tiny");
		enter.dnaField.setText("1112");
		press(enter, "Create");
		// Start and Create each page right once, so the window has moved on to the game panel's
		// title.
		assertEquals("Valrilor: Genome Peerlet 3", ui.getTitle());
		assertArrayEquals(new int[] { 1, 1, 1, 2 }, g.masterDNA);
		Creature tiny = (Creature) g.creatures.get(0);
		// The score is the digit sum, 1+1+1+2 = 5.
		assertEquals(5, tiny.getScore());

		b = spawn("b", 8590, "", "unnamed.GenomePlayer", new String[0]);
		// Rex, made from DNA 9999, has score 9*4 = 36.
		assertTrue(waitFor(() -> g.gui.nearbyCreatures.getText().contains("Rex of bob: score 36")));

		g.gui.mineField.setText("Tiny");
		g.gui.theirsField.setText("Rex");
		press(g.gui, "Battle");
		assertTrue(waitFor(() -> tiny.toString().endsWith("rank 1")));

		press(g.gui, "Breed");
		assertTrue(waitFor(() -> g.creatures.size() > 1));
		// After the first bred creature appears, two more seconds pass before checking that the
		// list stays at five or fewer, with the creature at index 1 belonging to alice.
		Thread.sleep(2000);
		assertTrue(g.creatures.size() <= 5);
		assertEquals("alice", ((Creature) g.creatures.get(1)).getMaster());
	}

	/**
	 * Hands a message straight to the peerlet's handler, as if it had come from the network.
	 */
	static void receive(GenomePeerlet g, ValrilorMessage m) {
		g.handleValrilorEvent(new IncomingMessageEvent(g, m));
	}

	@Test
	public void aTieIsAWinForTheFirstAndMalformedBodiesAreDropped() throws Exception {
		GenomePeerlet g = new GenomePeerlet();
		g.gui = new Genome_GUI(g, null);
		Creature a = new Creature("a", "", "me");
		a.setScore(5);
		g.creatures.add(a);
		Creature same = new Creature("same", "", "you");
		same.setScore(5);
		// With equal scores of 5, battle returns 0 and a's rank rises, so a tie goes to the first
		// argument.
		assertEquals(0, g.battle(a, same));
		assertTrue(a.toString().endsWith("rank 1"));

		Vector notCreatures = new Vector();
		notCreatures.add("x");
		// A body that is a Vector of a String instead of Creatures must add no peer.
		receive(g, new ValrilorMessage(g.GENOME_PRESENT_CREATURES, g.protocols[0], notCreatures));
		assertEquals(0, g.peers.size());
		Vector one = new Vector();
		one.add(same);
		// A one-element battle-accept body and a String breed-accept body must leave a's rank and
		// the creature count as they were.
		receive(g, new ValrilorMessage(g.GENOME_BATTLE_ACCEPT, g.protocols[0], one));
		receive(g, new ValrilorMessage(g.GENOME_BREED_ACCEPT, g.protocols[0], "x"));
		assertTrue(a.toString().endsWith("rank 1"));
		assertEquals(1, g.creatures.size());
	}
}
