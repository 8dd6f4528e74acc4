/*
 * Outcome of an account action or save: success, or failure with code and message.
 */
package app.base.lib.common.auth;

public interface AuthCallback {
	void onSuccess();

	void onFailure(String errorCode, String errorMessage);
}
