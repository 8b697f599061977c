package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends requests through the login: with a saved login a request runs at once, else the login
 * screen opens and what waits on it (a request or an Intent) runs after a successful login.
 */
public abstract class BaseLoginProcessor<T> {

	/**
	 * How the login screen was opened, and so what its back key does.
	 */
	public enum RequestType {
		From_GetData_Type, From_GetData_And_Cancel_Finish_Type, From_GetData_And_Cancel_ReturnMain_Type, Exit_To_Cancel_Apk
	}

	private final Class<? extends Activity> loginActivityClass;
	private final Map<String, Object> waiting = new HashMap<String, Object>();
	private int lastIdentify;

	protected BaseLoginProcessor(Class<? extends Activity> clazz) {
		loginActivityClass = clazz;
	}

	protected abstract void handleRequest(RequestTask<?> task, boolean progress);

	protected abstract boolean hasSavedLogin();

	public abstract void autoLogin(RequestTask<?> task);

	protected abstract void reset();

	public void login(RequestTask<?> task) {
		if (hasSavedLogin()) {
			handleRequest(task, false);
		} else {
			requestLoginAgain(task);
		}
	}

	public void requestLoginAgain(RequestTask<?> task) {
		open(task.getActivity(), task, task.getRequestType());
	}

	public void launch(Activity activity, Intent data, RequestType type) {
		open(activity, data, type);
	}

	private void open(Activity activity, Object next, RequestType type) {
		String identify = String.valueOf(++lastIdentify);
		if (next != null) {
			waiting.put(identify, next);
		}
		Intent intent = new Intent(activity, loginActivityClass);
		intent.putExtra("LOGIN_TYPE", type);
		intent.putExtra("Identify", identify);
		activity.startActivity(intent);
	}

	public void onLoginSuccess(Activity activity, String identify) {
		Object next = waiting.remove(identify);
		if (next instanceof RequestTask) {
			handleRequest((RequestTask<?>) next, false);
		} else if (next instanceof Intent) {
			activity.startActivity((Intent) next);
		}
		activity.finish();
	}

	/**
	 * What waits stays, so a later login from the same screen still runs it.
	 */
	public void onLoginFailure(Activity activity, String identify) {
		reset();
	}
}
