/*
 * Checks InternalProfile's entry rules on bare profiles. Through ProfileManager, it also checks
 * that a deleted profile is gone and refuses every further call.
 */
package valrilor.internal.profile;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

import valrilor.profile.ProfileEntry;
import valrilor.profile.ValrilorDuplicateProfileEntryException;
import valrilor.profile.ValrilorProfileEntryNotFoundException;
import valrilor.profile.ValrilorProfileNoLongerExistsException;

public class InternalProfileTest {

	@Test
	public void refusesDuplicateAndMissingEntries() throws Exception {
		InternalProfile p = new InternalProfile("p");
		p.add("k", "text/plain", "v");
		p.add("n", "number", new Integer(1));
		try { p.add("k", "text/plain", "w"); fail(); } catch (ValrilorDuplicateProfileEntryException e) {}
		try { p.get("x"); fail(); } catch (ValrilorProfileEntryNotFoundException e) {}
		try { p.remove("x"); fail(); } catch (ValrilorProfileEntryNotFoundException e) {}
		// getAll with a type filters on the entry's type, so only the number entry counts.
		assertEquals(1, p.getAll("number").size());
		assertEquals("v", p.get("k").getData());
	}

	@Test
	public void entriesFromGetAllStayReadableWhileTheProfileChanges() throws Exception {
		InternalProfile p = new InternalProfile("p");
		p.add("k", "text/plain", "v");
		// The iterator is taken before the second add; reading it afterwards gives only the first
		// entry and raises no concurrent-modification error.
		Iterator i = p.getAll().iterator();
		p.add("n", "text/plain", "w");
		assertEquals("v", ((ProfileEntry) i.next()).getData());
		assertFalse(i.hasNext());
	}

	@Test
	public void aDeletedProfileIsGoneAndRefusesEveryCall() throws Exception {
		// createProfile goes through the ProfileManager singleton, which is initialised first.
		ProfileManager.getInstance().init();
		InternalProfile p = (InternalProfile) ProfileManager.getInstance().createProfile("d");
		p.delete();
		assertNull(ProfileManager.getInstance().getProfile("d"));
		// After delete even getName throws, as do add and a second delete.
		try { p.getName(); fail(); } catch (ValrilorProfileNoLongerExistsException e) {}
		try { p.add("k", "text/plain", "v"); fail(); } catch (ValrilorProfileNoLongerExistsException e) {}
		try { p.delete(); fail(); } catch (ValrilorProfileNoLongerExistsException e) {}
	}
}
