// Stand-in for Google Play services' Tasks API: told a task's result when it succeeded.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
