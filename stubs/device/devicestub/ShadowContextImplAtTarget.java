/*
 * Part of the device stand-in: Robolectric refuses every implicit service Intent, as a phone does
 * only from target SDK 21 (Lollipop) on. This shadow keeps the phone's rule, so the app (target 19)
 * can bind HeartService by its action. Registered for the tests and the device run in
 * src/test/resources/robolectric.properties.
 */
package devicestub;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowContextImplAtTarget extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
