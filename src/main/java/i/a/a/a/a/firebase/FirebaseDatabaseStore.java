/*
 * Saves and loads maps in Firebase Realtime Database collections for a signed-in user. Results
 * reach the callbacks inherited from FirebaseAuthBase. saveData stores cb with setCallback before
 * writing, so success and failure arrive through notifyDone and notifyError. loadData stores the
 * error callback and runs a one-time ordered range query, delivering the map children as UserData
 * through notifyData. When nobody is signed in, nothing is read or written, no callback fires, and
 * saveData returns null.
 */
package i.a.a.a.a.firebase;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import app.base.lib.common.auth.AuthCallback;
import app.base.lib.common.auth.AuthErrorCallback;
import app.base.lib.common.auth.UserData;
import app.base.lib.common.data.DataRecord;

import java.util.Map;

public class FirebaseDatabaseStore extends FirebaseAuthBase {
	private DatabaseReference getDatabaseRef() {
		// Fetched from the singleton on each call rather than cached.
		return FirebaseDatabase.getInstance().getReference();
	}

	@Override
	public String saveData(String collection, String key, Map<String, Object> map, AuthCallback cb) {
		String result = null;
		setCallback(cb);
		if (isSignedIn()) {
			try {
				DatabaseReference ref = getDatabaseRef().child(collection);
				// once the key is known it is returned, even when a later write fails
				if (key == null) {
					// push only creates a new child reference with a generated key; the data is
					// written by the setValue call below.
					DatabaseReference newNode = ref.push();
					key = newNode.getKey();
					result = key;
				} else {
					result = key;
				}
				if (key != null) {
					ref.child(key).setValue(map)
							.addOnSuccessListener(
									new OnSuccessListener<Void>() {
										@Override
										public void onSuccess(Void v) {
											notifyDone();
										}
									})
							.addOnFailureListener(
									new OnFailureListener() {
										@Override
										public void onFailure(@NonNull Exception e) {
											// Asynchronous write failures report a null error
											// code, while the synchronous DatabaseException below
											// reports "".
											notifyError(null, e.getMessage());
										}
									});
				}
			} catch (DatabaseException databaseException) {
				notifyError("", databaseException.getMessage());
			}
		}

		return result;
	}

	@Override
	public void saveRecord(DataRecord rec, AuthCallback cb) {
		// After saving, the record takes the returned key; with nobody signed in it keeps its id.
		String key = (rec.hasId()) ? rec.getId() : null;
		// Records always go to the "users" collection, keyed by their existing id when they have
		// one.
		String newKey = saveData("users", key, rec.toMap(), cb);
		if (newKey != null) {
			rec.setId(newKey);
		}
	}

	@Override
	public void loadData(String collection, String sortKey, String rangeFrom, String rangeTo, boolean ascending, AuthErrorCallback cb) {
		setErrorCallback(cb);
		if (isSignedIn()) {
			try {
				Query target = getDatabaseRef().child(collection);
				Query query;
				if (ascending) {
					// startAt and endAt are inclusive, so rangeFrom "a" and rangeTo "m" return
					// children whose sortKey values sort from "a" through "m", both ends included.
					query = target.orderByChild(sortKey).startAt(rangeFrom).endAt(rangeTo);
				} else {
					query = target.orderByChild(sortKey).l(rangeFrom).f(rangeTo);
				}
				// Reads once and does not stay attached, so later changes in the database are not
				// delivered.
				query.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onCancelled(@NonNull DatabaseError snapshotError) {
						notifyError(String.valueOf(snapshotError.getCode()), snapshotError.getMessage());
					}

					@SuppressWarnings({"unchecked", "rawtypes"})
					@Override
					public void onDataChange(@NonNull DataSnapshot snapshot) {
						UserData result = new UserData();
						for (DataSnapshot child : snapshot.getChildren()) {
							// Children whose value is not a map, such as a plain string or number,
							// are skipped.
							if (child.getValue() instanceof Map) {
								Map values = (Map) child.getValue();
								result.add(child.getKey(), values);
							}
						}
						// Called even when no child matched, so the error callback receives an
						// empty UserData rather than nothing.
						notifyData(result);
					}
				});
			} catch (DatabaseException firebaseException) {
				notifyError("", firebaseException.getMessage());
			}
		}
	}



}
