/*
 * Implements the app's AuthService on Firebase email and password authentication. Each operation
 * starts a Firebase task, and its completion listener reports to the caller's AuthCallback through
 * handleResult or handleVoidResult. Deleting the account and changing the password or email first
 * reauthenticate with the current password. The nested callback classes chain the real change,
 * issuing it in onSuccess and sending its outcome to the caller's callback. The callback and
 * errorCallback fields are set by subclasses and feed notifyError, notifyData and notifyDone.
 */
package i.a.a.a.a.firebase;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import app.base.android.common.AuthService;
import app.base.lib.common.auth.AuthCallback;
import app.base.lib.common.auth.AuthErrorCallback;
import app.base.lib.common.auth.UserData;
import app.base.lib.common.auth.UserInfo;

public abstract class FirebaseAuthBase implements AuthService {
	/**
	 * Holds whatever setCallback stored last, so a later call replaces it and notifyDone or
	 * notifyError then report to the newer callback.
	 */
	private AuthCallback callback;
	/**
	 * Receives loaded data, and receives errors only when no callback is set.
	 */
	private AuthErrorCallback errorCallback;

	/**
	 * Used by tasks typed as Task<Object> (sign in, sign up, anonymous sign in), whose failures
	 * can carry a Firebase auth error code.
	 */
	private void handleResult(@NonNull Task<Object> task, AuthCallback callback) {
		if (task.isSuccessful()) {
			notifySuccess(callback);
		} else {
			notifyFailure(task, callback);
		}
	}

	final void handleVoidResult(@NonNull Task<Void> task, AuthCallback callback) {
		if (task.isSuccessful()) {
			notifySuccess(callback);
		} else {
			notifyVoidFailure(task, callback);
		}
	}

	/**
	 * The error code is filled only for a FirebaseAuthException; otherwise it stays "", and the
	 * message is "" when the task holds no exception.
	 */
	private void notifyFailure(@NonNull Task<Object> task, AuthCallback callback) {
		FirebaseException fbEx = (FirebaseException) task.getException();
		String msg = (fbEx != null) ? fbEx.getMessage() : "";
		String code = "";
		if (fbEx instanceof FirebaseAuthException) {
			code = ((FirebaseAuthException) fbEx).getErrorCode();
		}
		if (callback != null) {
			callback.onFailure(code, msg);
		}
	}

	/**
	 * Failures of void tasks always report an empty error code, whatever kind of exception the
	 * task holds.
	 */
	private void notifyVoidFailure(@NonNull Task<Void> task, AuthCallback callback) {
		Exception fbEx = task.getException();
		String msg = (fbEx != null) ? fbEx.getMessage() : "";
		if (callback != null) {
			callback.onFailure("", msg);
		}
	}

	private void notifySuccess(AuthCallback callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	protected void setCallback(AuthCallback callback) {
		this.callback = callback;
	}

	protected void setErrorCallback(AuthErrorCallback errorCallback) {
		this.errorCallback = errorCallback;
	}

	/**
	 * Passed to reauthenticate by deleteAccount, so the account is deleted only after the password
	 * has been confirmed.
	 */
	static class VerificationCallback implements AuthCallback {
		final FirebaseUser acct;
		final AuthCallback callback;
		final FirebaseAuthBase outer;

		VerificationCallback(FirebaseAuthBase outer, FirebaseUser acct, AuthCallback callback) {
			this.outer = outer;
			this.acct = acct;
			this.callback = callback;
		}

		@Override
		public void onSuccess() {
			// The delete result goes through VerificationListener to the caller's original
			// callback, not back to this object.
			acct.delete().addOnCompleteListener(new VerificationListener(this));
		}

		@Override
		public void onFailure(String errorCode, String errorMessage) {
			callback.onFailure(errorCode, errorMessage);
		}

		static class VerificationListener implements OnCompleteListener<Void> {
			final VerificationCallback owner;
			VerificationListener(VerificationCallback callback) {
				owner = callback;
			}
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				owner.outer.handleVoidResult(task, owner.callback);
			}
		}

	}

	/**
	 * Passed to reauthenticate by changePassword; on success it applies the new password to the
	 * account captured at call time.
	 */
	static class ReauthCallback implements AuthCallback {
		final FirebaseUser acct;
		final String newPassword;
		final AuthCallback callback;
		final FirebaseAuthBase outer;

		ReauthCallback(FirebaseAuthBase outer, FirebaseUser acct, String newPassword, AuthCallback callback) {
			this.outer = outer;
			this.acct = acct;
			this.newPassword = newPassword;
			this.callback = callback;
		}

		@Override
		public void onSuccess() {
			acct.updatePassword(newPassword).addOnCompleteListener(new ReauthListener(this));
		}

		@Override
		public void onFailure(String errorCode, String errorMessage) {
			callback.onFailure(errorCode, errorMessage);
		}

		static class ReauthListener implements OnCompleteListener<Void> {
			final ReauthCallback owner;
			ReauthListener(ReauthCallback callback) {
				owner = callback;
			}
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				owner.outer.handleVoidResult(task, owner.callback);
			}
		}
	}

	/**
	 * Passed to reauthenticate by updateEmail; on success it applies the new email address.
	 */
	static class EmailUpdateCallback implements AuthCallback {
		final FirebaseUser acct;
		final String newEmail;
		final AuthCallback callback;
		final FirebaseAuthBase outer;

		EmailUpdateCallback(FirebaseAuthBase outer, FirebaseUser acct, String newEmail, AuthCallback callback) {
			this.outer = outer;
			this.acct = acct;
			this.newEmail = newEmail;
			this.callback = callback;
		}

		@Override
		public void onSuccess() {
			acct.updateEmail(newEmail).addOnCompleteListener(new EmailUpdateListener(this));
		}

		@Override
		public void onFailure(String errorCode, String errorMessage) {
			callback.onFailure(errorCode, errorMessage);
		}

		static class EmailUpdateListener implements OnCompleteListener<Void> {
			final EmailUpdateCallback owner;
			EmailUpdateListener(EmailUpdateCallback callback) {
				owner = callback;
			}
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				owner.outer.handleVoidResult(task, owner.callback);
			}
		}
	}

	@Override
	public void deleteAccount(String password, AuthCallback cb) {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		FirebaseUser acct = auth.getCurrentUser();
		if (acct != null) {
			reauthenticate(password, new VerificationCallback(this, acct, cb));
		}
	}

	@Override
	public UserInfo getCurrentUser() {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		FirebaseUser acct = auth.getCurrentUser();
		UserInfo info = null;
		if (acct != null) {
			info = new UserInfo();
			info.setUserId(acct.getUid());
			info.setEmail(acct.getEmail());
			info.setDisplayName(acct.getDisplayName());
		}
		return info;
	}

	@Override
	public void changePassword(String currentPassword, String newPassword, AuthCallback cb) {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		FirebaseUser acct = auth.getCurrentUser();
		if (acct != null) {
			reauthenticate(currentPassword, new ReauthCallback(this, acct, newPassword, cb));
		}
	}

	@Override
	public String getCurrentUserId() {
		String userId = null;

		FirebaseAuth auth = FirebaseAuth.getInstance();
		if (auth.getCurrentUser() != null) {
			userId = auth.getCurrentUser().getUid();
		}

		return userId;
	}

	@Override
	public void sendPasswordReset(String email, AuthCallback cb) {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		auth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				handleVoidResult(task, cb);
			}
		});
	}

	@Override
	public void signIn(String email, String password, AuthCallback cb) {
		FirebaseAuth auth = FirebaseAuth.getInstance();

		auth.signInWithEmailAndPassword(email, password)
				.addOnCompleteListener(new OnCompleteListener<Object>() {
					@Override
					public void onComplete(@NonNull Task<Object> task) {
						handleResult(task, cb);
					}
				});
	}

	@Override
	public boolean isSignedIn() {
		boolean signedIn = false;
		FirebaseAuth auth = FirebaseAuth.getInstance();
		if (auth.getCurrentUser() != null) {
			signedIn = true;
		}

		return signedIn;
	}

	@Override
	public void signUp(String email, String password, AuthCallback cb) {
		FirebaseAuth auth = FirebaseAuth.getInstance();

		auth.createUserWithEmailAndPassword(email, password)
				.addOnCompleteListener(new OnCompleteListener<Object>() {
					@Override
					public void onComplete(@NonNull Task<Object> task) {
						handleResult(task, cb);
					}
				});
	}

	@Override
	public void signInAnonymously(AuthCallback cb) {
		FirebaseAuth auth = FirebaseAuth.getInstance();

		auth.signInAnonymously()
				.addOnCompleteListener(new OnCompleteListener<Object>() {
					@Override
					public void onComplete(@NonNull Task<Object> task) {
						handleResult(task, cb);
					}
				});
	}

	@Override
	public void updateEmail(String newEmail, String currentPassword, AuthCallback cb) {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		FirebaseUser acct = auth.getCurrentUser();
		if (acct != null) {
			reauthenticate(currentPassword, new EmailUpdateCallback(this, acct, newEmail, cb));
		}
	}

	@Override
	public void signOut() {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		auth.signOut();
	}

	@Override
	public void updateDisplayName(String name, AuthCallback cb) {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		FirebaseUser acct = auth.getCurrentUser();
		if (acct != null) {
			UserProfileChangeRequest.Builder profileChange = new UserProfileChangeRequest.Builder();
			profileChange.setDisplayName(name);
			acct.updateProfile(profileChange.build())
					.addOnCompleteListener(
							new OnCompleteListener<Void>() {
								@Override
								public void onComplete(@NonNull Task<Void> task) {
									handleVoidResult(task, cb);
								}
							}
					);
		}
	}

	// reports to the pending callback, or else to the error callback
	protected void notifyError(String code, String message) {
		if (callback != null) {
			callback.onFailure(code, message);
		} else if (errorCallback != null) {
			errorCallback.onFailure(code, message);
		}
	}

	/**
	 * Loaded data only ever goes to errorCallback, never to callback.
	 */
	protected void notifyData(UserData data) {
		if (errorCallback != null) {
			errorCallback.onDataLoaded(data);
		}
	}

	/**
	 * Reports success only to the callback stored by setCallback.
	 */
	protected void notifyDone() {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * Builds an email/password credential from the current user's email; with no user or no email,
	 * nothing happens and callback is never called.
	 */
	public void reauthenticate(String password, AuthCallback callback) {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		FirebaseUser acct = auth.getCurrentUser();
		if (acct != null) {
			String email = acct.getEmail();
			if (email != null) {
				acct.reauthenticate(EmailAuthProvider.getCredential(email, password))
						.addOnCompleteListener(new OnCompleteListener<Void>() {
							@Override
							public void onComplete(@NonNull Task<Void> task) {
								handleVoidResult(task, callback);
							}
						});
			}
		}
	}



}
