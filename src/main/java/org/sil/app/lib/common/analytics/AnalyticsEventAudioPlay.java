/*
 * Event named audio_play; the caller adds attributes such as bookId and verse.
 */
package org.sil.app.lib.common.analytics;

public class AnalyticsEventAudioPlay extends AnalyticsEventBase {
	public AnalyticsEventAudioPlay() {
		super("audio_play");
	}
}
