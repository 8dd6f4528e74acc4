/*
 * Told when a piece of work, such as handling a deep link, is done.
 */
package org.sil.app.android.common.components;

public interface CompletionListener {
	void onComplete();
}
