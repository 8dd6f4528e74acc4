package org.sil.app.lib.common.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event: its name, text attributes and numeric metrics, filled by the caller.
 */
public abstract class AnalyticsEventBase {
	private final String eventName;
	/**
	 * Both maps start empty and are returned live; callers fill them through the getters before
	 * tracking.
	 */
	private final Map<String, String> attributes = new HashMap<>();
	private final Map<String, Object> metrics = new HashMap<>();

	protected AnalyticsEventBase(String eventName) {
		this.eventName = eventName;
	}

	public String getEventName() {
		return eventName;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public Map<String, Object> getMetrics() {
		return metrics;
	}
}
