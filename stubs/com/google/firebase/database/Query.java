// Stand-in for the Firebase Realtime Database: children of a location ordered by one of their
// own children and bounded by its value, read once.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
	final FirebaseDatabase database;
	final String path;
	private String orderKey;
	private String lower;
	private String upper;
	private boolean descending;

	Query(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	public Query orderByChild(String key) {
		DatabaseReference.checkKey(key);
		Query query = new Query(database, path);
		query.orderKey = key;
		return query;
	}

	public Query startAt(String from) {
		lower = from;
		return this;
	}

	public Query endAt(String to) {
		upper = to;
		return this;
	}

	/** Starts at a value from the top, highest first. */
	public Query l(String from) {
		upper = from;
		descending = true;
		return this;
	}

	/** Ends at a value from the top, highest first. */
	public Query f(String to) {
		lower = to;
		descending = true;
		return this;
	}

	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		Object node = database.root;
		for (String key : path.split("/")) {
			node = node instanceof Map ? asMap(node).get(key) : null;
		}
		List<DataSnapshot> children = new ArrayList<>();
		if (node instanceof Map) {
			for (Map.Entry<String, Object> child : asMap(node).entrySet()) {
				// Unlike Firebase, children lacking the order child are dropped even with no
				// bounds set.
				if (orderKey == null || inRange(sortValue(child.getValue()))) {
					children.add(new DataSnapshot(child.getKey(), child.getValue(), null));
				}
			}
		}
		Collections.sort(children, new Comparator<DataSnapshot>() {
			@Override
			public int compare(DataSnapshot a, DataSnapshot b) {
				// Values compare as strings, so 10 sorts before 9, unlike Firebase's numeric
				// ordering.
				return sortValue(a.getValue()).compareTo(sortValue(b.getValue()));
			}
		});
		if (descending) {
			Collections.reverse(children);
		}
		// Calls the listener at once on this thread; Firebase calls it later.
		listener.onDataChange(new DataSnapshot(key(), node, children));
	}

	String key() {
		return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
	}

	private String sortValue(Object value) {
		Object sort = orderKey != null && value instanceof Map ? asMap(value).get(orderKey) : null;
		return sort == null ? "" : String.valueOf(sort);
	}

	private boolean inRange(String value) {
		return !value.isEmpty() && (lower == null || value.compareTo(lower) >= 0)
				&& (upper == null || value.compareTo(upper) <= 0);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> asMap(Object node) {
		return (Map<String, Object>) node;
	}
}
