/*
 * Part of the device stand-in: Robolectric's toasts have no view, as a phone's have only from
 * target SDK 30 (R) on. This shadow keeps the phone's rule for older targets (the app's is 19):
 * a toast made from text has a TextView android.R.id.message holding it. Registered for the tests
 * and the device run in src/test/resources/robolectric.properties.
 */
package devicestub;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowToastAtTarget extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
			TextView message = new TextView(context);
			message.setId(android.R.id.message);
			message.setText(text);
			toast.setView(message);
		}
		return toast;
	}
}
