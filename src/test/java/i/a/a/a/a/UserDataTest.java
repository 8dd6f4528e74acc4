/*
 * Saves and loads records through the service MainActivity builds, each test as a newly signed-up
 * user. load asks for records whose date field lies between the bounds, requires the last callback
 * to be data and returns what onDataLoaded gave. Dates are strings, so bounds compare as text:
 * "2026-03-03" lies between "2026" and "2027".
 */
package i.a.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.base.android.common.AuthService;
import app.base.lib.common.auth.UserData;
import app.base.lib.common.data.DataRecord;

import com.google.firebase.database.FirebaseDatabase;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {
	private AuthService auth;
	private final TestApp.Recorder cb = new TestApp.Recorder();

	@Before
	public void signIn() {
		auth = TestApp.launch(null).get().getAuthService();
		auth.signUp(TestApp.newEmail(), "secret1", cb);
		// Leaves only each test's own callbacks, so two saves give exactly [success, success].
		cb.calls.clear();
	}

	private static Map<String, Object> note(String date) {
		return Collections.singletonMap("date", date);
	}

	private UserData load(String collection, String from, String to, boolean ascending) {
		auth.loadData(collection, "date", from, to, ascending, cb);
		assertEquals("data", cb.last());
		return cb.data;
	}

	@Test
	public void savesUnderANewKeyOrTheGivenOne() {
		String first = auth.saveData("saved", null, note("2026-03-01"), cb);
		String second = auth.saveData("saved", null, note("2026-03-02"), cb);
		assertEquals("[success, success]", cb.calls.toString());
		// Generated keys grow in text order with the order of saving.
		assertTrue(second.compareTo(first) > 0);
		// Saving under an existing key returns that key and replaces the stored map, as the load
		// below shows.
		assertEquals(first, auth.saveData("saved", first, note("2026-03-03"), cb));
		assertEquals(note("2026-03-03"), load("saved", "2026", "2027", true).get(first));

		DataRecord rec = new DataRecord(null, note("2026-05-01"));
		// A record without an id gets one written back into it, and the tests expect it in the
		// users collection.
		auth.saveRecord(rec, cb);
		DataRecord given = new DataRecord("given1", note("2026-05-02"));
		auth.saveRecord(given, cb);
		UserData users = load("users", "2026-05-01", "2026-05-02", true);
		// Bounds are inclusive at both ends, and keys come in date order, 05-01 then 05-02.
		assertEquals("[" + rec.getId() + ", given1]", users.keySet().toString());
		assertEquals(note("2026-05-01"), users.get(rec.getId()));
	}

	@Test
	public void loadsTheRecordsBetweenTheBoundsInEitherDirection() {
		auth.saveData("notes", null, note("2026-01-15"), cb);
		auth.saveData("notes", null, note("2026-05-15"), cb);
		String apr = auth.saveData("notes", null, note("2026-04-15"), cb);
		String mar = auth.saveData("notes", null, note("2026-03-01"), cb);
		// Written straight to notes/count with a date inside the range; the loads below must not
		// return it.
		FirebaseDatabase.getInstance().getReference().child("notes/count").setValue("2026-03-05");

		assertEquals("{" + mar + "={date=2026-03-01}, " + apr + "={date=2026-04-15}}",
				load("notes", "2026-02-01", "2026-04-30", true).toString());
		// Descending, the first bound is the upper one: from 04-30 down to 02-01 gives April then
		// March.
		assertEquals("[" + apr + ", " + mar + "]", load("notes", "2026-04-30", "2026-02-01", false).keySet().toString());
	}

	@Test
	public void aBadKeyFailsWithoutWriting() {
		for (String key : new String[] {"a.b", "a#b", "a$b", "a[b", "a]b"}) {
			auth.saveData("bad", key, note("2026-03-01"), cb);
			// Each of . # $ [ ] in a key fails with an empty code and a path message, and nothing
			// is written.
			assertTrue(cb.last(), cb.last().startsWith("failure : Invalid Firebase Database path: " + key));
		}
		assertTrue(load("bad", "2026", "2027", true).isEmpty());
		String kept = auth.saveData("bad", null, note("2026-03-01"), cb);
		// A dot in a field name fails too, and the value saved under kept stays as it was.
		auth.saveData("bad", kept, Collections.singletonMap("a.b", (Object) "2026-03-02"), cb);
		assertTrue(cb.last(), cb.last().startsWith("failure : Invalid Firebase Database path: a.b"));
		assertEquals(note("2026-03-01"), load("bad", "2026", "2027", true).get(kept));
	}

	@Test
	public void nothingIsSavedOrLoadedWhenSignedOut() {
		auth.signOut();
		// Signed out, saveData returns null instead of a key, and saveRecord leaves both ids as
		// they were.
		assertNull(auth.saveData("notes", null, note("2026-03-01"), cb));
		DataRecord rec = new DataRecord(null, note("2026-03-01"));
		auth.saveRecord(rec, cb);
		assertNull(rec.getId());
		DataRecord given = new DataRecord("given1", note("2026-03-01"));
		auth.saveRecord(given, cb);
		assertEquals("given1", given.getId());
		auth.loadData("notes", "date", "2026", "2027", true, cb);
		// None of the four calls reported back, not even a failure.
		assertTrue(cb.calls.isEmpty());
	}
}
