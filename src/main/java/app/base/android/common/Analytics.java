/*
 * Each track method takes one event type and each session method one lifecycle change, so an
 * implementation decides per type what reaches its service. MainActivity calls init right after
 * building the tracker in onCreate, onResumeSession from onResume and onSessionPause from onPause.
 */
package app.base.android.common;

import app.base.lib.common.analytics.AnalyticsConfig;

import org.sil.app.lib.common.analytics.AnalyticsEventAddUser;
import org.sil.app.lib.common.analytics.AnalyticsEventAudioDuration;
import org.sil.app.lib.common.analytics.AnalyticsEventAudioPlay;
import org.sil.app.lib.common.analytics.AnalyticsEventRegisterUser;
import org.sil.app.lib.common.analytics.AnalyticsEventScreenView;
import org.sil.app.lib.common.analytics.AnalyticsEventShareApp;
import org.sil.app.lib.common.analytics.AnalyticsEventShareContent;

/**
 * Receives the app's analytics events and session changes.
 */
public interface Analytics {
	void init(AnalyticsConfig config);

	void trackAudioPlay(AnalyticsEventAudioPlay evt);

	void trackAudioDuration(AnalyticsEventAudioDuration evt);

	void trackScreenView(AnalyticsEventScreenView evt);

	void trackShareApp(AnalyticsEventShareApp evt);

	void trackShareContent(AnalyticsEventShareContent evt);

	void trackAddUser(AnalyticsEventAddUser evt);

	/**
	 * AnalyticsTest expects the Firebase tracker to log nothing at all for this event.
	 */
	void trackRegisterUser(AnalyticsEventRegisterUser evt);

	void onResumeSession();

	void onSessionPause();
}
