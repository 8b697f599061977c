/*
 * Runs data requests that need a login. fetchData wraps the callback in a RequestTask, chooses
 * what a cancelled login should do, and runs the task through LoginAsyncTask; login dispatch and
 * activity launch go to the LoginProcessor singleton.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class LoginAction extends
		BaseLoginAction<ResponseModel, ApiCallback> {

	private boolean finishOnCancel;

	public LoginAction() {
	}

	public LoginAction(boolean finishOnCancel) {
		this.finishOnCancel = finishOnCancel;
	}

	@Override
	protected void dispatchRequest(RequestTask task) {
		LoginProcessor.getInstance().login(task);
	}

	@Override
	public void fetchData(Activity activity, boolean force, boolean cancelHome,
			ApiCallback callback) {
		RequestTask task = new RequestTask<>(
				activity, callback, null, force);
		BaseLoginProcessor.RequestType requestType = BaseLoginProcessor.RequestType.From_GetData_Type;

		// finishOnCancel wins over cancelHome; with neither set, the plain get-data type is kept.
		if (finishOnCancel) {
			requestType = BaseLoginProcessor.RequestType.From_GetData_And_Cancel_Finish_Type;
		} else if (cancelHome) {
			requestType = BaseLoginProcessor.RequestType.From_GetData_And_Cancel_ReturnMain_Type;
		}
		task.setRequestType(requestType);
		new LoginAsyncTask().execute(task, false);
	}
	
	public void startLoginActivity(Activity activity, Intent data, BaseLoginProcessor.RequestType request){
		LoginProcessor.getInstance().launch(activity, data, request);
	}
}
