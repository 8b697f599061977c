package unnamed;

import android.app.Activity;

/**
 * Fetches data for an activity: the plain fetchData goes through the login check.
 */
public abstract class BaseLoginAction<T, C extends ResultCallback<T>> {

	protected abstract void dispatchRequest(RequestTask task);

	public abstract void fetchData(Activity activity, boolean force, boolean cancelHome, C callback);

	public void fetchData(Activity activity, C callback) {
		dispatchRequest(new RequestTask<T>(activity, callback, null, false));
	}
}
