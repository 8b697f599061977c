/*
 * Stand-in for the outside analytics service the app reports screen events to; it only logs each
 * event. Not the real service.
 */
package analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsTracker {

	public void trackEvent(Context context, String category, String action, int value) {
		Log.i("AnalyticsTracker", category + " / " + action + " / " + value);
	}
}
