// Stand-in for the Firebase Realtime Database: a location in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {
	private static int pushCount;

	DatabaseReference(FirebaseDatabase database, String path) {
		super(database, path);
	}

	public DatabaseReference child(String pathString) {
		for (String segment : pathString.split("/")) {
			checkKey(segment);
		}
		return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
	}

	/** A new child under a unique key that sorts after the keys pushed before it. */
	public DatabaseReference push() {
		// Firebase builds push keys from time and randomness; here a process-wide counter.
		return child(String.format("-K%015d", ++pushCount));
	}

	public String getKey() {
		return key();
	}

	public Task<Void> setValue(Object value) {
		if (value instanceof Map) {
			for (String key : asMap(value).keySet()) {
				checkKey(key);
			}
			value = new TreeMap<>(asMap(value));
		}
		String[] keys = path.split("/");
		Map<String, Object> node = database.root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = node.get(keys[i]);
			if (!(next instanceof Map)) {
				next = new TreeMap<String, Object>();
				node.put(keys[i], next);
			}
			node = asMap(next);
		}
		// Stores null instead of deleting the location as Firebase does.
		node.put(keys[keys.length - 1], value);
		return new Task<>(null, null);
	}

	static void checkKey(String key) {
		if (key.isEmpty() || key.matches(".*[.#$\\[\\]].*")) {
			throw new DatabaseException("Invalid Firebase Database path: " + key + ". Keys must not contain . # $ [ ]");
		}
	}
}
