// Stand-in for the Firebase Realtime Database: a location's key and value as read.
package com.google.firebase.database;

public class DataSnapshot {
	private final String key;
	private final Object value;
	private final Iterable<DataSnapshot> children;

	DataSnapshot(String key, Object value, Iterable<DataSnapshot> children) {
		this.key = key;
		this.value = value;
		this.children = children;
	}

	public Iterable<DataSnapshot> b() {
		return children;
	}

	public String c() {
		return key;
	}

	public Object e() {
		return value;
	}
}
