/*
 * Base screen giving subclasses an analytics tracker, a toast that can be called from any thread,
 * and a tap guard that drops a tagged action repeated too soon.
 */
package com.rallefen.framework.app;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsTracker;

public abstract class PdwActivityBase extends Activity {

	private static final int ACTION_DELAY = 500;

	protected AnalyticsTracker mAnalyticsGoogle = new AnalyticsTracker();
	private Map<String, Long> actionTimes = new HashMap<String, Long>();

	public interface ActionCallback {
		void doAction();
	}

	/**
	 * Safe from any thread.
	 */
	public void toast(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(PdwActivityBase.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Runs the action unless the same tag ran less than delayMs ago (a repeated tap).
	 */
	public void doActionAgain(String tag, int delayMs, ActionCallback callback) {
		// uptimeMillis ignores wall-clock changes; with the 500 ms default, taps at 1000, 1300 and
		// 1500 run the first and third, as 1300 is only 300 after the last run.
		long now = SystemClock.uptimeMillis();
		Long last = actionTimes.get(tag);
		if (last == null || now - last >= delayMs) {
			actionTimes.put(tag, now);
			callback.doAction();
		}
	}

	public void doActionAgain(String tag, ActionCallback callback) {
		doActionAgain(tag, ACTION_DELAY, callback);
	}
}
