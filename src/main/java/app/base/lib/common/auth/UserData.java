package app.base.lib.common.auth;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loaded records by key, in the order they were added.
 */
public class UserData extends LinkedHashMap<String, Map<String, Object>> {
	/**
	 * A repeated key replaces the values but keeps its first position.
	 */
	public void add(String key, Map<String, Object> values) {
		put(key, values);
	}
}
