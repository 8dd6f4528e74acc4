// Stand-in for the Firebase Authentication service: a change to a user's profile.
package com.google.firebase.auth;

public class UserProfileChangeRequest {
	final String displayName;

	UserProfileChangeRequest(String displayName) {
		this.displayName = displayName;
	}

	public static class Builder {
		private String displayName;

		public Builder setDisplayName(String displayName) {
			this.displayName = displayName;
			return this;
		}

		public UserProfileChangeRequest build() {
			return new UserProfileChangeRequest(displayName);
		}
	}
}
