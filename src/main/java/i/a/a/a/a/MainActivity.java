/*
 * Builds the three services once in onCreate and keeps them for the activity's life: the Firebase
 * tracker, initialised with an empty config, the deep link handler, initialised with this
 * activity, and the database store as the account service. Each onStart hands the activity to the
 * link handler, while onResume and onPause report session changes to the tracker.
 */
package i.a.a.a.a;

import android.app.Activity;
import android.os.Bundle;

import app.base.android.common.Analytics;
import app.base.android.common.AuthService;
import app.base.android.common.DeepLinkBase;
import app.base.lib.common.analytics.AnalyticsConfig;

import i.a.a.a.a.analytics.FirebaseAnalyticsTracker;
import i.a.a.a.a.deeplink.DeepLinkHandler;
import i.a.a.a.a.firebase.FirebaseDatabaseStore;

/**
 * Starts the app's analytics, deep link and account services.
 */
public class MainActivity extends Activity {
	private Analytics analytics;
	private DeepLinkBase deepLinkHandler;
	private AuthService authService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		analytics = new FirebaseAnalyticsTracker(this);
		analytics.init(new AnalyticsConfig());
		deepLinkHandler = new DeepLinkHandler();
		deepLinkHandler.init(this);
		authService = new FirebaseDatabaseStore();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// No listener here, so nothing waits for the link to be read; DeepLinkTest calls the
		// handler again with one.
		deepLinkHandler.handleDeepLink(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		analytics.onResumeSession();
	}

	@Override
	protected void onPause() {
		analytics.onSessionPause();
		super.onPause();
	}

	public Analytics getAnalytics() {
		return analytics;
	}

	public DeepLinkBase getDeepLinkHandler() {
		return deepLinkHandler;
	}

	public AuthService getAuthService() {
		return authService;
	}
}
