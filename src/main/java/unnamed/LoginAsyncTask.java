/*
 * Routes results of login-guarded requests by their code, either to the task's ApiCallback or back
 * into LoginProcessor. handleResult and handleError cast and delegate to handleResponse and
 * handleFailure, and both return quietly when the task or its callback is null. Code "3" restarts
 * login, "98" shows the server message and launches an exit through MainActivity, and "-1" leads
 * to no callback at all.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.rallefen.hms.ui.activity.MainActivity;

public class LoginAsyncTask extends AsyncHandlerBase {

	protected LoginAsyncTask() {
	}

	@Override
	protected ApiResponse newModel() {
		return createDefaultModel();
	}

	protected void handleResponse(final ResponseModel result,
			final RequestTask task) {
		if (task == null) {
			return;
		}

		ApiCallback callback = (ApiCallback) task.getCallback();
		if (callback == null) {
			return;
		}

		if (result == null) {
			// A null result still reaches the callback, as a failure carrying an empty
			// ResponseModel.
			callback.onFailure(new ResponseModel());
		} else if ("3".equals(result.code)) {
			AppLog.logDebug(TAG, "接口返回未登录");
			// Silent tasks ask LoginProcessor to log in again; all others run an automatic login.
			if (task.isSilent()) {
				LoginProcessor.getInstance().requestLoginAgain(task);
			} else {
				LoginProcessor.getInstance().autoLogin(task);
			}
		} else if ("98".equals(result.code)) {
			Activity activity = task.getActivity();
			showErrorAndExit(activity, result);
		} else {
			AppLog.logDebug(TAG, "AsyncRun onBack...");
			if ("1".equals(result.code)) {// 成功
				callback.onSuccess(result);
			} else if (!"-1".equals(result.code)) { // not (1 = success) & not
													// (-1 = failure)
				callback.onFailure(result);
			}
		}
	}

	/**
	 * 显示错误并退出
	 */
	private void showErrorAndExit(final Activity activity,
			final ResponseModel result) {
		try {
			if (result != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String msg = (String) result.message;
						Toast toast = Toast.makeText(activity, msg,
								Toast.LENGTH_SHORT);
						final TextView toastView = (TextView) toast.getView()
								.findViewById(android.R.id.message);
						toastView.setGravity(Gravity.CENTER);

						toast.show();
					}
				});
			}

		} catch (ClassCastException e) {
		}

		// The exit intent is launched even when result is null, so the toast may be skipped but
		// the exit is not.
		Intent data = new Intent(activity, MainActivity.class);
		data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		new LoginAction().startLoginActivity(activity, data,
				BaseLoginProcessor.RequestType.Exit_To_Cancel_Apk);
	}

	protected void handleFailure(ResponseModel result, RequestTask<?> task) {
		if (task == null) {
			return;
		}

		ApiCallback callback = (ApiCallback) task.getCallback();

		if (callback == null) {
			return;
		}

		if (result == null) {
			LoginProcessor.getInstance().requestLoginAgain(task);
		} else if ("1".equals(result.code)) { // 登录成功，重试一次原请求
			task.setRetried(true);
			LoginProcessor.getInstance().handleRequest(task, false);
		} else if (!"-1".equals(result.code)) {
			LoginProcessor.getInstance().requestLoginAgain(task);
		}
	}

	@Override
	protected void notifyLoginExpired(RequestTask task) {
		if (task == null) {
			return;
		}

		ApiCallback callback = (ApiCallback) task.getCallback();
		if (callback == null) {
			return;
		}

		ResponseModel result = new ResponseModel();
		result.code = "3";
		callback.onFailure(result);
	}

	protected ResponseModel createDefaultModel() {
		return ServerApi.autoLogin();
	}

	@Override
	protected void handleResult(ApiResponse model, RequestTask task) {
		handleResponse((ResponseModel) model, task);
	}

	@Override
	protected void handleError(ApiResponse result, RequestTask task) {
		handleFailure((ResponseModel) result, task);
	}
}
