/*
 * Event named screen_view that also carries the screen's name, which the tracker logs as
 * screenName.
 */
package org.sil.app.lib.common.analytics;

public class AnalyticsEventScreenView extends AnalyticsEventBase {
	private final String screenName;

	public AnalyticsEventScreenView(String screenName) {
		super("screen_view");
		this.screenName = screenName;
	}

	public String getScreenName() {
		return screenName;
	}
}
