/*
 * Plain holder of a user's id, email and display name, set field by field; AccountTest expects a
 * null email for an anonymous user.
 */
package app.base.lib.common.auth;

public class UserInfo {
	private String userId;
	private String email;
	private String displayName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
