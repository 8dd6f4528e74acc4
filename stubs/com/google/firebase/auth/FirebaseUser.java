// Stand-in for the Firebase Authentication service: a user account held by FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
	private final String uid;
	private String email;
	private String password;
	private String displayName;

	FirebaseUser(String uid, String email, String password) {
		this.uid = uid;
		this.email = email;
		this.password = password;
	}

	boolean hasPassword(String password) {
		return this.password != null && this.password.equals(password);
	}

	public String getUid() {
		return uid;
	}

	public String getEmail() {
		return email;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Task<Void> reauthenticate(AuthCredential credential) {
		FirebaseAuthException error = null;
		if (!credential.email.equals(email) || !hasPassword(credential.password)) {
			error = new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid.");
		}
		return new Task<>(null, error);
	}

	public Task<Void> updatePassword(String newPassword) {
		FirebaseAuthException error = FirebaseAuth.checkPassword(newPassword);
		if (error == null) {
			password = newPassword;
		}
		return new Task<>(null, error);
	}

	public Task<Void> updateEmail(String newEmail) {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		FirebaseAuthException error = auth.checkNewEmail(newEmail);
		if (error == null) {
			auth.accounts.remove(email);
			auth.accounts.put(newEmail, this);
			email = newEmail;
		}
		return new Task<>(null, error);
	}

	/** Deletes the account and signs it out. */
	public Task<Void> delete() {
		// Never fails here; the real service can refuse with ERROR_REQUIRES_RECENT_LOGIN.
		FirebaseAuth auth = FirebaseAuth.getInstance();
		auth.accounts.remove(email);
		if (auth.getCurrentUser() == this) {
			auth.signOut();
		}
		return new Task<>(null, null);
	}

	public Task<Void> updateProfile(UserProfileChangeRequest request) {
		// A request built without setDisplayName clears the name here; the real service leaves it
		// unchanged.
		displayName = request.displayName;
		return new Task<>(null, null);
	}
}
