/*
 * Account actions plus reads and writes of the signed-in user's records, each reporting through
 * the callback it is given. The tests expect a wrong current password to fail with an empty error
 * code and change nothing.
 */
package app.base.android.common;

import app.base.lib.common.auth.AuthCallback;
import app.base.lib.common.auth.AuthErrorCallback;
import app.base.lib.common.auth.UserInfo;
import app.base.lib.common.data.DataRecord;

import java.util.Map;

/**
 * User accounts, and the data stored for the signed-in user.
 */
public interface AuthService {
	void signUp(String email, String password, AuthCallback cb);

	void signIn(String email, String password, AuthCallback cb);

	void signInAnonymously(AuthCallback cb);

	void signOut();

	boolean isSignedIn();

	UserInfo getCurrentUser();

	String getCurrentUserId();

	void sendPasswordReset(String email, AuthCallback cb);

	void changePassword(String currentPassword, String newPassword, AuthCallback cb);

	void updateEmail(String newEmail, String currentPassword, AuthCallback cb);

	void deleteAccount(String password, AuthCallback cb);

	void updateDisplayName(String name, AuthCallback cb);

	/**
	 * Returns the key used: a new one when key is null, otherwise key itself; the tests expect
	 * null when signed out.
	 */
	String saveData(String collection, String key, Map<String, Object> map, AuthCallback cb);

	void saveRecord(DataRecord rec, AuthCallback cb);

	/**
	 * The tests expect rangeFrom to be the upper bound when ascending is false.
	 */
	void loadData(String collection, String sortKey, String rangeFrom, String rangeTo, boolean ascending, AuthErrorCallback cb);
}
