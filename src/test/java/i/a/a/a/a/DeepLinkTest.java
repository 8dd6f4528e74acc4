/*
 * Opens MainActivity with a view intent carrying a link, which onStart hands to the handler, then
 * calls the handler again with a counting listener and checks the parameters it holds.
 */
package i.a.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.base.android.common.DeepLinkBase;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.sil.app.android.common.components.CompletionListener;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
	/**
	 * A new instance per test, so it starts at zero and open expects exactly one call.
	 */
	private int completions;

	/** Opens the app with the link, then hands the activity to its handler again with a listener. */
	private DeepLinkBase open(String link) {
		MainActivity activity = TestApp.launch(link).get();
		activity.getDeepLinkHandler().handleDeepLink(activity, new CompletionListener() {
			@Override
			public void onComplete() {
				completions++;
			}
		});
		assertEquals(1, completions);
		return activity.getDeepLinkHandler();
	}

	@Test
	public void everyParameterOfTheLinkIsCopiedAsText() {
		DeepLinkBase handler = open("https://example.org/open?bookId=JHN&chapter=3&verse=16");

		// TreeMap sorts the keys so the text is stable; the handler's own +clicked_branch_link key
		// sorts first, and numbers stay text.
		assertEquals("{+clicked_branch_link=true, bookId=JHN, chapter=3, verse=16}",
				new TreeMap<>(handler.getLinkParameters()).toString());
	}

	@Test
	public void withoutALinkNothingIsCopied() {
		assertTrue(open(null).getLinkParameters().isEmpty());
	}

	@Test
	public void aLinkThatCannotBeReadIsLoggedAndNothingIsCopied() {
		DeepLinkBase handler = open("mailto:someone@example.org");

		assertTrue(handler.getLinkParameters().isEmpty());
		// The unreadable link is logged under the BranchSDK tag, and open has still seen the
		// listener called once.
		assertTrue(ShadowLog.getLogsForTag("BranchSDK").get(0).msg.contains("mailto:someone@example.org"));
	}
}
