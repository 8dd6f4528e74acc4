/*
 * Exercises the account methods of the service MainActivity builds, backed by the in-memory
 * FirebaseAuth, whose accounts last for the whole process. Each test starts with a fresh address
 * signed up with secret1 and still signed in; the Recorder turns callbacks into strings such as
 * "failure CODE: message".
 */
package i.a.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.base.android.common.AuthService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * What a known email with another password gives on sign-in, as the Recorder writes it.
	 */
	private static final String WRONG_PASSWORD = "failure ERROR_WRONG_PASSWORD: The password is invalid.";
	private static final String NOT_FOUND = "failure ERROR_USER_NOT_FOUND: There is no user with this email.";
	private AuthService auth;
	private final TestApp.Recorder cb = new TestApp.Recorder();
	/**
	 * JUnit makes a new instance per test, so each test gets an address no other test has used.
	 */
	private final String email = TestApp.newEmail();

	@Before
	public void signUp() {
		auth = TestApp.launch(null).get().getAuthService();
		auth.signUp(email, "secret1", cb);
		assertEquals("success", cb.last());
	}

	@Test
	public void signsInAndOut() {
		assertEquals(email, auth.getCurrentUser().getEmail());
		assertEquals(auth.getCurrentUserId(), auth.getCurrentUser().getUserId());
		auth.signOut();
		assertFalse(auth.isSignedIn());
		assertNull(auth.getCurrentUser());

		auth.signIn(email, "wrong", cb);
		assertEquals(WRONG_PASSWORD, cb.last());
		auth.signIn(TestApp.newEmail(), "secret1", cb);
		assertEquals(NOT_FOUND, cb.last());
		// An empty email is rejected as invalid before any lookup, and none of these failures
		// signs anyone in.
		auth.signIn("", "secret1", cb);
		assertEquals("failure ERROR_INVALID_EMAIL: The email address is empty.", cb.last());
		assertFalse(auth.isSignedIn());
		auth.signIn(email, "secret1", cb);
		assertEquals("success", cb.last());
		assertTrue(auth.isSignedIn());
		auth.signInAnonymously(cb);
		assertEquals("success", cb.last());
		assertNull(auth.getCurrentUser().getEmail());
	}

	@Test
	public void changesAnAccountAfterReauthentication() {
		String newEmail = TestApp.newEmail();
		auth.updateDisplayName("Ruth", cb);
		// Readable at once because each Task is already finished when the service gets it.
		assertEquals("Ruth", auth.getCurrentUser().getDisplayName());
		auth.changePassword("secret1", "secret2", cb);
		auth.updateEmail(newEmail, "secret2", cb);
		auth.sendPasswordReset(newEmail, cb);
		// Five entries: the sign-up's success from setup plus these four; updateEmail needs
		// secret2 because changePassword already took effect.
		assertEquals("[success, success, success, success, success]", cb.calls.toString());

		auth.signOut();
		auth.signIn(newEmail, "secret1", cb);
		assertEquals(WRONG_PASSWORD, cb.last());
		auth.signIn(email, "secret2", cb);
		assertEquals(NOT_FOUND, cb.last());
		auth.signIn(newEmail, "secret2", cb);
		auth.deleteAccount("secret2", cb);
		assertEquals("success", cb.last());
		// Deleting signed the user out, and afterwards the address is unknown.
		assertFalse(auth.isSignedIn());
		auth.signIn(newEmail, "secret2", cb);
		assertEquals(NOT_FOUND, cb.last());
	}

	@Test
	public void aWrongCurrentPasswordChangesNothingWithAnEmptyCode() {
		// Drops the sign-up's success so the list holds just the four calls below.
		cb.calls.clear();
		auth.changePassword("wrong", "secret2", cb);
		auth.updateEmail(TestApp.newEmail(), "wrong", cb);
		auth.deleteAccount("wrong", cb);
		auth.sendPasswordReset(TestApp.newEmail(), cb);
		// These come with an empty code, unlike sign-in failures; the reset fails because the new
		// address has no account.
		assertEquals("[failure : The password is invalid., failure : The password is invalid., "
				+ "failure : The password is invalid., failure : There is no user with this email.]", cb.calls.toString());

		auth.signOut();
		// The original email and password still work, so none of the failed changes took effect.
		auth.signIn(email, "secret1", cb);
		assertEquals("success", cb.last());
	}
}
