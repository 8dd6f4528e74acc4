// Stand-in for Firebase core: the base of the services' checked errors.
package com.google.firebase;

public class FirebaseException extends Exception {
	public FirebaseException(String message) {
		super(message);
	}
}
