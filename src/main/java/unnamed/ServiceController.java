/*
 * Instance wrapper that forwards start and stop, with the given context, to the ServiceManager
 * singleton.
 */
package unnamed;

import android.content.Context;

public class ServiceController {

	public void start(Context context) {
		ServiceManager.getInstance().start(context);
	}

	public void stop(Context context) {
		ServiceManager.getInstance().stop(context);
	}

}
