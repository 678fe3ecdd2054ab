/*
 * Checks three Util helpers on small inputs: picking a value by nearest earlier key, splitting
 * property lines at the first equals sign, and averaging numbers held as text.
 */
package cat.hist;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class UtilTest {

	static Vector v(String[] s) {
		return new Vector(Arrays.asList(s));
	}

	@Test
	public void findClosestTakesTheLatestEarlierKeyOrElseTheEarliest() {
		Vector values = v(new String[] { "b", "a", "c" });
		Vector keys = v(new String[] { "2024-1-1 11", "2024-1-1 10", "2024-1-1 12" });
		// The keys are compared as text. A target of 11:30 follows key 11 and precedes key 12, so
		// "b" is chosen. A target after every key takes the latest key, "c", and one before every
		// key takes the earliest, "a".
		assertEquals("b", Util.findClosest(values, keys, "2024-1-1 11:30"));
		assertEquals("c", Util.findClosest(values, keys, "2025"));
		assertEquals("a", Util.findClosest(values, keys, "2000"));
	}

	@Test
	public void parsePropertySplitsAtTheFirstEqualsSign() {
		assertArrayEquals(new String[] { "a", "b=c" }, Util.parseProperty("a=b=c"));
		assertArrayEquals(new String[] { "endtime", "" }, Util.parseProperty("endtime="));
	}

	@Test
	public void getAverageOfTextValues() {
		assertEquals(2.5, Util.getAverage(v(new String[] { "1", "4", "2.5" })), 1e-9);
		// An empty array gives NaN, since it yields zero divided by zero.
		assertTrue(Double.isNaN(Util.getAverage(new double[0])));
	}
}
