/*
 * Outcome of loadData: the loaded records, or failure with code and message.
 */
package app.base.lib.common.auth;

public interface AuthErrorCallback {
	void onFailure(String errorCode, String errorMessage);

	void onDataLoaded(UserData data);
}
