package app.base.android.common;

import java.util.HashMap;

/**
 * The parameters of the link that opened the app, as text by name.
 */
public class LinkParameters extends HashMap<String, String> {
	/**
	 * A repeated key replaces the earlier value.
	 */
	public void add(String key, String value) {
		put(key, value);
	}
}
