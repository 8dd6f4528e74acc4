/*
 * Turns the app's analytics event objects into Firebase Analytics events. Each track method builds
 * a Bundle from the event's book, chapter and verse attributes plus its own keys, leaving out
 * empty values. It logs the bundle under the event's own name and echoes the same line to logcat.
 * init must run before any track method, because it is where the Firebase instance is obtained;
 * the session callbacks only write to logcat and user registration sends nothing.
 */
package i.a.a.a.a.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.android.common.Analytics;
import app.base.lib.common.analytics.AnalyticsConfig;
import app.base.lib.common.util.StringUtils;

import java.util.Map;

import org.sil.app.lib.common.analytics.AnalyticsEventAddUser;
import org.sil.app.lib.common.analytics.AnalyticsEventAudioDuration;
import org.sil.app.lib.common.analytics.AnalyticsEventAudioPlay;
import org.sil.app.lib.common.analytics.AnalyticsEventBase;
import org.sil.app.lib.common.analytics.AnalyticsEventRegisterUser;
import org.sil.app.lib.common.analytics.AnalyticsEventScreenView;
import org.sil.app.lib.common.analytics.AnalyticsEventShareApp;
import org.sil.app.lib.common.analytics.AnalyticsEventShareContent;

public class FirebaseAnalyticsTracker implements Analytics {
	/**
	 * Stays null until init assigns it, and every track method except trackRegisterUser
	 * dereferences it.
	 */
	private FirebaseAnalytics firebaseAnalytics;
	private final Context context;

	public FirebaseAnalyticsTracker(Context context) {
		this.context = context;
	}

	/**
	 * Values that StringUtils.isNotEmpty rejects are left out of the bundle rather than stored, so
	 * an unset attribute produces no parameter at all.
	 */
	private void putIfNotEmpty(Bundle b, String key, String value) {
		if (StringUtils.isNotEmpty(value)) {
			b.putString(key, value);
		}
	}

	/**
	 * The same key is used to read the event attribute and to name the bundle parameter, so
	 * Firebase parameter names match the attribute names exactly.
	 */
	private void putAttribute(Bundle b, String key, Map<String, String> attributes) {
		putIfNotEmpty(b, key, attributes.get(key));
	}

	private void putAttributeFrom(Bundle b, AnalyticsEventBase evt, String key) {
		putAttribute(b, key, evt.getAttributes());
	}

	/**
	 * Location parameters shared by every event that sends a bundle; for example, attributes
	 * bookId "MAT" and chapter "5" with no verse give a bundle holding only bookId and chapter.
	 */
	private void putCommonParams(Bundle b, AnalyticsEventBase evt) {
		putAttributeFrom(b, evt, "bookCol");
		putAttributeFrom(b, evt, "bookId");
		putAttributeFrom(b, evt, "chapter");
		putAttributeFrom(b, evt, "verse");
	}

	@Override
	public void trackAudioPlay(AnalyticsEventAudioPlay evt) {
		Bundle b = new Bundle();
		putCommonParams(b, evt);
		putAttribute(b, "damId", evt.getAttributes());
		putAttribute(b, "access", evt.getAttributes());
		// The event's own name is used unchanged as the Firebase event name.
		firebaseAnalytics.logEvent(evt.getEventName(), b);
		Log.i("AB-Analytics", String.format("fb-analytics: %s: %s", evt.getEventName(), b.toString()));
	}

	@Override
	public void onResumeSession() {
		Log.i("AB-Analytics", "fb-analytics: resumeSession");
	}

	@Override
	public void onSessionPause() {
		Log.i("AB-Analytics", "fb-analytics: onSessionPause");
	}

	/**
	 * Registration events are accepted but nothing is logged or sent.
	 */
	@Override
	public void trackRegisterUser(AnalyticsEventRegisterUser evt) {
	}

	@Override
	public void trackShareApp(AnalyticsEventShareApp evt) {
		Bundle b = new Bundle();
		putCommonParams(b, evt);
		putAttribute(b, "shareType", evt.getAttributes());
		putAttribute(b, "shareAppName", evt.getAttributes());
		putAttribute(b, "shareAppVersion", evt.getAttributes());
		firebaseAnalytics.logEvent(evt.getEventName(), b);
		Log.i("AB-Analytics", String.format("fb-analytics: %s: %s", evt.getEventName(), b.toString()));
	}

	@Override
	public void trackAddUser(AnalyticsEventAddUser evt) {
		Bundle b = new Bundle();
		putCommonParams(b, evt);
		putAttribute(b, "addUserAppName", evt.getAttributes());
		putAttribute(b, "addUserAppVersion", evt.getAttributes());
		putAttribute(b, "addUserAdminId", evt.getAttributes());
		firebaseAnalytics.logEvent(evt.getEventName(), b);
		Log.i("AB-Analytics", String.format("fb-analytics: %s: %s", evt.getEventName(), b.toString()));
	}

	@Override
	public void init(AnalyticsConfig config) {
		firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
		Log.i("AB-Analytics", "fb-analytics: onInitialise");
	}

	@Override
	public void trackAudioDuration(AnalyticsEventAudioDuration evt) {
		Bundle b = new Bundle();
		putCommonParams(b, evt);
		putAttribute(b, "damId", evt.getAttributes());
		// The cast unboxes the metric, so a missing playDuration throws NullPointerException and a
		// non-Integer value throws ClassCastException before anything is logged.
		b.putInt("playDuration", (Integer) evt.getMetrics().get("playDuration"));
		firebaseAnalytics.logEvent(evt.getEventName(), b);
		Log.i("AB-Analytics", String.format("fb-analytics: %s: %s", evt.getEventName(), b.toString()));
	}

	@Override
	public void trackScreenView(AnalyticsEventScreenView evt) {
		Bundle b = new Bundle();
		putCommonParams(b, evt);
		// The screen name comes from its own getter rather than from the attribute map used for
		// the other keys.
		putIfNotEmpty(b, "screenName", evt.getScreenName());
		firebaseAnalytics.logEvent(evt.getEventName(), b);
		Log.i("AB-Analytics", String.format("fb-analytics: %s: %s", evt.getEventName(), b.toString()));
	}

	@Override
	public void trackShareContent(AnalyticsEventShareContent evt) {
		Bundle b = new Bundle();
		putCommonParams(b, evt);
		// Only contentType is added beyond the four location parameters.
		putAttribute(b, "contentType", evt.getAttributes());
		firebaseAnalytics.logEvent(evt.getEventName(), b);
		Log.i("AB-Analytics", String.format("fb-analytics: %s: %s", evt.getEventName(), b.toString()));
	}
}
