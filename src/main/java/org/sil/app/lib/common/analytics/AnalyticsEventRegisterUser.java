/*
 * Event named register_user; AnalyticsTest expects the tracker to log none of these.
 */
package org.sil.app.lib.common.analytics;

public class AnalyticsEventRegisterUser extends AnalyticsEventBase {
	public AnalyticsEventRegisterUser() {
		super("register_user");
	}
}
