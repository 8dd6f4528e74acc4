// Stand-in for the Firebase Realtime Database: thrown for an invalid path or value.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
	public DatabaseException(String message) {
		super(message);
	}
}
