package unnamed;

import android.os.AsyncTask;

/**
 * Runs a task's request, or a login, off the main thread and hands the result to the subclass on
 * the main thread. Tasks run one after another, as the app's one server socket takes one request
 * at a time.
 */
public abstract class AsyncHandlerBase {

	protected final String TAG = getClass().getSimpleName();

	protected abstract ApiResponse newModel();

	protected abstract void handleResult(ApiResponse model, RequestTask task);

	protected abstract void handleError(ApiResponse result, RequestTask task);

	protected abstract void notifyLoginExpired(RequestTask task);

	/**
	 * A "not logged in" reply to a task that was already retried after a login goes to
	 * notifyLoginExpired, so the login is not tried again without end.
	 */
	public void execute(final RequestTask<?> task, boolean progress) {
		final LoadingDialog dialog = progress ? new LoadingDialog(task.getActivity()) : null;
		if (dialog != null) {
			dialog.show();
		}
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return task.getCallback().request();
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (result != null && "3".equals(result.code) && task.isRetried()) {
					notifyLoginExpired(task);
				} else {
					handleResult(result, task);
				}
			}
		}.execute();
	}

	public void login(final RequestTask<?> task) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return newModel();
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleError(result, task);
			}
		}.execute();
	}
}
