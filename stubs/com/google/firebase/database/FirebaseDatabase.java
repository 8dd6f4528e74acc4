// Stand-in for the Firebase Realtime Database: one tree of maps kept in memory for this process.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
	private static FirebaseDatabase instance;
	/**
	 * Unlike Firebase, memory only, unsynced.
	 */
	final Map<String, Object> root = new TreeMap<>();

	public static synchronized FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}

	public DatabaseReference getReference() {
		return new DatabaseReference(this, "");
	}
}
