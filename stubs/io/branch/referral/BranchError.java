// Stand-in for Branch's link service: why a session could not be opened.
package io.branch.referral;

public class BranchError {
	private final String message;

	public BranchError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
