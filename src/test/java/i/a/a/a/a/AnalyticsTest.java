/*
 * Sends events through the tracker MainActivity builds and reads back what was logged under the
 * tracker's own tag and under the FirebaseAnalytics tag. The log is cleared right after launch, so
 * only what each test triggers is counted.
 */
package i.a.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.base.android.common.Analytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.sil.app.lib.common.analytics.AnalyticsEventAddUser;
import org.sil.app.lib.common.analytics.AnalyticsEventAudioDuration;
import org.sil.app.lib.common.analytics.AnalyticsEventAudioPlay;
import org.sil.app.lib.common.analytics.AnalyticsEventBase;
import org.sil.app.lib.common.analytics.AnalyticsEventRegisterUser;
import org.sil.app.lib.common.analytics.AnalyticsEventScreenView;
import org.sil.app.lib.common.analytics.AnalyticsEventShareApp;
import org.sil.app.lib.common.analytics.AnalyticsEventShareContent;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private ActivityController<MainActivity> controller;
	private Analytics analytics;
	private final List<String> attributes = new ArrayList<>();

	@Before
	public void launch() {
		controller = TestApp.launch(null);
		analytics = controller.get().getAnalytics();
		ShadowLog.clear();
	}

	/**
	 * Gives each named attribute its name in upper case as value and remembers the name, so every
	 * one can be looked for as name=NAME.
	 */
	private <T extends AnalyticsEventBase> T with(T evt, String... names) {
		for (String name : names) {
			evt.getAttributes().put(name, name.toUpperCase());
			attributes.add(name);
		}
		return evt;
	}

	private static String logged() {
		StringBuilder log = new StringBuilder();
		// Tags are read one after another, so every AB-Analytics line comes before every
		// FirebaseAnalytics line, whatever order they were logged in.
		for (String tag : new String[] {"AB-Analytics", "FirebaseAnalytics"}) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				log.append(item.msg).append('\n');
			}
		}
		return log.toString();
	}

	@Test
	public void eachEventReachesTheServiceWithItsAttributes() {
		String[] place = {"bookCol", "bookId", "chapter", "verse"};
		// Nested calls give the play event six attributes: the four of place plus damId and
		// access.
		analytics.trackAudioPlay(with(with(new AnalyticsEventAudioPlay(), place), "damId", "access"));
		AnalyticsEventAudioDuration duration = with(new AnalyticsEventAudioDuration(), "damId");
		// A metric, not an attribute, so the name loop below skips it; it is expected as
		// playDuration=95 in the same bundle.
		duration.getMetrics().put("playDuration", 95);
		analytics.trackAudioDuration(duration);
		analytics.trackScreenView(new AnalyticsEventScreenView("Reader"));
		analytics.trackShareApp(with(new AnalyticsEventShareApp(), "shareType", "shareAppName", "shareAppVersion"));
		analytics.trackShareContent(with(new AnalyticsEventShareContent(), "contentType"));
		analytics.trackAddUser(with(new AnalyticsEventAddUser(), "addUserAppName", "addUserAppVersion", "addUserAdminId"));
		// One pause and one resume reach the tracker as session changes.
		controller.pause().resume();

		String log = logged();
		// 14 lines: each of the six events once under each tag, plus the pause and resume lines.
		assertEquals(14, log.split("\n").length);
		for (String name : new String[] {"audio_play", "audio_duration", "screen_view", "share_app", "share_content", "add_user"}) {
			assertTrue(name, log.contains("logEvent " + name + " Bundle[{"));
		}
		for (String name : attributes) {
			assertTrue(name, log.contains(name + "=" + name.toUpperCase()));
		}
		assertTrue(log.contains("logEvent audio_duration Bundle[{damId=DAMID, playDuration=95}]"));
		assertTrue(log.contains("fb-analytics: onSessionPause\nfb-analytics: resumeSession"));
	}

	@Test
	public void emptyValuesAndRegistrationAreLeftOutAndTheScreenNameComesFromTheEvent() {
		// An attribute with an empty value, verse here, is expected to be left out of the bundle.
		AnalyticsEventAudioPlay play = with(new AnalyticsEventAudioPlay(), "bookId");
		play.getAttributes().put("verse", "");
		analytics.trackAudioPlay(play);
		// The screenName attribute set by with would read SCREENNAME; the expected Contents comes
		// from the event's constructor.
		analytics.trackScreenView(with(new AnalyticsEventScreenView("Contents"), "screenName"));
		// Nothing is expected under either tag for this event, so the text holds two events, each
		// under both tags.
		analytics.trackRegisterUser(with(new AnalyticsEventRegisterUser(), "bookId"));

		assertEquals("fb-analytics: audio_play: Bundle[{bookId=BOOKID}]\n"
				+ "fb-analytics: screen_view: Bundle[{screenName=Contents}]\n"
				+ "logEvent audio_play Bundle[{bookId=BOOKID}]\n"
				+ "logEvent screen_view Bundle[{screenName=Contents}]\n", logged());
	}
}
