package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * One request of an activity, kept while it waits for a login. A silent task asks for the login
 * screen on "not logged in" instead of logging in again by itself.
 */
public class RequestTask<T> {

	private final Activity activity;
	private final ResultCallback<T> callback;
	private final boolean silent;
	private boolean retried;
	private BaseLoginProcessor.RequestType requestType = BaseLoginProcessor.RequestType.From_GetData_Type;

	/**
	 * @param data the Intent to open after a login; none of the callers gives one
	 */
	public RequestTask(Activity activity, ResultCallback<T> callback, Intent data, boolean silent) {
		this.activity = activity;
		this.callback = callback;
		this.silent = silent;
	}

	public Activity getActivity() {
		return activity;
	}

	public ResultCallback<T> getCallback() {
		return callback;
	}

	public boolean isSilent() {
		return silent;
	}

	public boolean isRetried() {
		return retried;
	}

	public void setRetried(boolean retried) {
		this.retried = retried;
	}

	public BaseLoginProcessor.RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(BaseLoginProcessor.RequestType requestType) {
		this.requestType = requestType;
	}
}
