// Stand-in for Google Play services' Tasks API: told a task's exception when it failed.
package com.google.android.gms.tasks;

public interface OnFailureListener {
	void onFailure(Exception e);
}
