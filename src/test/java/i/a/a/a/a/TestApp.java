package i.a.a.a.a;

import android.content.Intent;
import android.net.Uri;

import app.base.lib.common.auth.AuthCallback;
import app.base.lib.common.auth.AuthErrorCallback;
import app.base.lib.common.auth.UserData;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as the host does, and records what the services report back.
 */
class TestApp {
	private static int accountCount;

	static ActivityController<MainActivity> launch(String link) {
		// ACTION_VIEW with no data when link is null, as when the app opens without a link.
		Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
		// setup() runs create, start and resume, so onStart has already handled the link.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/** An email that no earlier test has used, as the services live as long as the process. */
	static String newEmail() {
		return "reader" + (++accountCount) + "@example.org";
	}

	static class Recorder implements AuthCallback, AuthErrorCallback {
		final List<String> calls = new ArrayList<>();
		UserData data;

		@Override
		public void onSuccess() {
			calls.add("success");
		}

		@Override
		public void onFailure(String errorCode, String errorMessage) {
			calls.add("failure " + errorCode + ": " + errorMessage);
		}

		@Override
		public void onDataLoaded(UserData data) {
			calls.add("data");
			this.data = data;
		}

		String last() {
			// Null before any callback has arrived.
			return calls.isEmpty() ? null : calls.get(calls.size() - 1);
		}
	}
}
