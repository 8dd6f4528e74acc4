/*
 * Event with the fixed name add_user; the caller adds its attributes.
 */
package org.sil.app.lib.common.analytics;

public class AnalyticsEventAddUser extends AnalyticsEventBase {
	public AnalyticsEventAddUser() {
		super("add_user");
	}
}
