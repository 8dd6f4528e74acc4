/*
 * Event named share_content; the caller adds attributes such as contentType.
 */
package org.sil.app.lib.common.analytics;

public class AnalyticsEventShareContent extends AnalyticsEventBase {
	public AnalyticsEventShareContent() {
		super("share_content");
	}
}
