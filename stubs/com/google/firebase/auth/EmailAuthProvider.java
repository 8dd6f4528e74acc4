// Stand-in for the Firebase Authentication service: builds email credentials.
package com.google.firebase.auth;

public class EmailAuthProvider {
	public static AuthCredential getCredential(String email, String password) {
		return new AuthCredential(email, password);
	}
}
