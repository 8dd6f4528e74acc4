/*
 * Event named share_app; attributes such as shareType are added by the caller.
 */
package org.sil.app.lib.common.analytics;

public class AnalyticsEventShareApp extends AnalyticsEventBase {
	public AnalyticsEventShareApp() {
		super("share_app");
	}
}
