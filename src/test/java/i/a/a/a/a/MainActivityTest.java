/*
 * Launches MainActivity with a link and checks that onCreate chose the Firebase tracker, the deep
 * link handler and the database store, that the activity is not finishing, and that the link's
 * bookId and chapter were read as text by the end of setup.
 */
package i.a.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import i.a.a.a.a.analytics.FirebaseAnalyticsTracker;
import i.a.a.a.a.deeplink.DeepLinkHandler;
import i.a.a.a.a.firebase.FirebaseDatabaseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsItsServicesAndReadsTheLinkThatOpenedIt() {
		MainActivity activity = TestApp.launch("https://example.org/open?bookId=JHN&chapter=3").get();

		assertTrue(activity.getAnalytics() instanceof FirebaseAnalyticsTracker);
		assertTrue(activity.getDeepLinkHandler() instanceof DeepLinkHandler);
		assertTrue(activity.getAuthService() instanceof FirebaseDatabaseStore);
		assertFalse(activity.isFinishing());
		assertEquals("JHN", activity.getDeepLinkHandler().getLinkParameters().get("bookId"));
		assertEquals("3", activity.getDeepLinkHandler().getLinkParameters().get("chapter"));
	}
}
