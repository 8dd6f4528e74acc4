/*
 * Event named audio_duration; the played time goes in its metrics, as playDuration in the test.
 */
package org.sil.app.lib.common.analytics;

public class AnalyticsEventAudioDuration extends AnalyticsEventBase {
	public AnalyticsEventAudioDuration() {
		super("audio_duration");
	}
}
