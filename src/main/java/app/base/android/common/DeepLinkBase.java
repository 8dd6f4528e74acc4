package app.base.android.common;

import android.app.Activity;
import android.content.Context;

import org.sil.app.android.common.components.CompletionListener;

/**
 * Reads the link that opened the app into its link parameters.
 */
public abstract class DeepLinkBase {
	/**
	 * One map for the handler's whole life, returned itself rather than as a copy.
	 */
	private final LinkParameters linkParameters = new LinkParameters();

	public abstract void init(Context context);

	public abstract void handleDeepLink(Activity activity, CompletionListener listener);

	public LinkParameters getLinkParameters() {
		return linkParameters;
	}
}
