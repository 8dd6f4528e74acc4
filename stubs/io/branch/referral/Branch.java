// Stand-in for Branch's link service: opens a session from the link that started the app and
// hands back that link's query parameters.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
	private static Branch instance;

	public interface BranchReferralInitListener {
		void onInitFinished(JSONObject referringParams, BranchError error);
	}

	/** Set-up call: nothing to set up here. */
	public static void z() {
	}

	public static synchronized Branch getAutoInstance(Context context) {
		if (instance == null) {
			instance = new Branch();
		}
		return instance;
	}

	public static Branch getInstance() {
		return instance;
	}

	/** Opens a session for the link, or for none, and reports its parameters. */
	public void initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
		JSONObject params = new JSONObject();
		BranchError error = null;
		try {
			if (data != null) {
				for (String name : data.getQueryParameterNames()) {
					// Reads only the URI's query; Branch's service returns the link's stored data.
					params.put(name, data.getQueryParameter(name));
				}
			}
			params.put("+clicked_branch_link", data != null);
		} catch (UnsupportedOperationException | JSONException e) {
			error = new BranchError("Cannot read the link " + data + ": " + e.getMessage());
		}
		listener.onInitFinished(params, error);
	}
}
