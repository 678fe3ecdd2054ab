/*
 * Runs the Test class's main and checks that test.dat then holds exactly the two bytes 2 and 1.
 */
package unnamed;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

public class TestTest {

	@org.junit.Test
	public void writesTestDat() throws Exception {
		Test.main(new String[0]);
		assertArrayEquals(new byte[] { 2, 1 }, Files.readAllBytes(Paths.get("test.dat")));
	}
}
