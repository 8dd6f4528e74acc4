/*
 * Connects Branch deep links to the shared DeepLinkBase parameter store. init prepares the Branch
 * SDK for the context. handleDeepLink then starts a Branch session using the link that opened the
 * activity. When Branch reports that a link was clicked, every referring parameter is copied into
 * getLinkParameters() before the completion listener fires.
 */
package i.a.a.a.a.deeplink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.base.android.common.DeepLinkBase;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sil.app.android.common.components.CompletionListener;

public class DeepLinkHandler extends DeepLinkBase {

	@Override
	public void init(Context context) {
		Branch.z();
		// handleDeepLink later calls Branch.getInstance(), which depends on this instance having
		// been created first.
		Branch.getAutoInstance(context);
	}

	@Override
	public void handleDeepLink(Activity activity, final CompletionListener listener) {
		Branch branch = Branch.getInstance();
		Branch.BranchReferralInitListener callback = new Branch.BranchReferralInitListener() {
			@Override
			public void onInitFinished(JSONObject referringParams, BranchError error) {
				if (error == null) {
					Log.i("BranchSDK", referringParams.toString());

					try {
					    // copy every parameter when the session was opened from a Branch link
					    if (referringParams.getBoolean("+clicked_branch_link")){
                           // The names include "+clicked_branch_link" itself, so that flag is
                           // copied along with the real link parameters.
                           JSONArray array = referringParams.names();
					        for (int i = 0; i < array.length(); i++) {
					            String key = array.getString(i);
                                String value = referringParams.getString(key);
                                // A JSONException part way through the loop stops the copy,
                                // leaving only the parameters added so far.
                                getLinkParameters().add(key, value);
                            }
                        }
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Log.i("BranchSDK", error.getMessage());
				}
				// Reached on both the success and the error path, and only after the parameters
				// are copied, so the listener can read them at once.
				if (listener != null) {
					listener.onComplete();
				}
			}
		};

		Uri data = activity.getIntent().getData();
		// The URI comes from the intent that started the activity, so Branch can read the link
		// that opened it.
		branch.initSession(callback, data, activity);
	}

}
