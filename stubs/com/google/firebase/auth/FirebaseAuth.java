// Stand-in for the Firebase Authentication service: email accounts and anonymous users, kept in
// memory for this process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
	private static FirebaseAuth instance;
	final Map<String, FirebaseUser> accounts = new HashMap<>();
	private FirebaseUser currentUser;
	private int userCount;

	/**
	 * Needs no initialised FirebaseApp here; the real getInstance throws IllegalStateException
	 * without one.
	 */
	public static synchronized FirebaseAuth getInstance() {
		if (instance == null) {
			instance = new FirebaseAuth();
		}
		return instance;
	}

	public FirebaseUser getCurrentUser() {
		return currentUser;
	}

	public Task<Object> signInWithEmailAndPassword(String email, String password) {
		FirebaseAuthException error = checkKnown(email);
		if (error == null && !accounts.get(email).hasPassword(password)) {
			error = new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid.");
		}
		return signIn(accounts.get(email), error);
	}

	public Task<Object> createUserWithEmailAndPassword(String email, String password) {
		FirebaseAuthException error = checkNewEmail(email);
		error = error != null ? error : checkPassword(password);
		return signIn(error == null ? newUser(email, password) : null, error);
	}

	public Task<Object> signInAnonymously() {
		return signIn(newUser(null, null), null);
	}

	/**
	 * Sends no email; it only reports whether an account has this address.
	 */
	public Task<Void> sendPasswordResetEmail(String email) {
		return new Task<>(null, checkKnown(email));
	}

	public void signOut() {
		currentUser = null;
	}

	private FirebaseUser newUser(String email, String password) {
		FirebaseUser user = new FirebaseUser("user" + (++userCount), email, password);
		if (email != null) {
			accounts.put(email, user);
		}
		return user;
	}

	private Task<Object> signIn(FirebaseUser user, FirebaseAuthException error) {
		if (error != null) {
			return new Task<>(null, error);
		}
		currentUser = user;
		return new Task<>(user, null);
	}

	private FirebaseAuthException checkKnown(String email) {
		if (accounts.containsKey(email)) {
			return null;
		}
		FirebaseAuthException error = checkNewEmail(email);
		return error != null ? error : new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user with this email.");
	}

	/**
	 * Only null or empty addresses count as invalid here; the real service also rejects badly
	 * formatted ones.
	 */
	FirebaseAuthException checkNewEmail(String email) {
		if (email == null || email.isEmpty()) {
			return new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is empty.");
		}
		return accounts.containsKey(email) ? new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use.") : null;
	}

	static FirebaseAuthException checkPassword(String password) {
		if (password == null || password.length() < 6) {
			return new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be at least 6 characters.");
		}
		return null;
	}
}
