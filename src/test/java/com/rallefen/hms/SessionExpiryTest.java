/*
 * Each test passes LoginAction.fetchData a callback that records every request, success and
 * failure, each with its code, and then waits for the record to reach a size and compares its
 * text. The reply helper builds a ResponseModel directly, so a request can return any code without
 * the server. A plain Activity built with setup serves as the screen that fetchData takes. The
 * cases are a server restart, a retry that still fails, a failing automatic login, no saved user,
 * three requests at once, and the codes -1, 0 and 98.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rallefen.hms.ui.activity.LoginActivity;
import com.rallefen.hms.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import hmsstub.HmsServer;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.LoginAction;
import unnamed.ReportApi;
import unnamed.ResponseModel;
import unnamed.UserDb;

/**
 * A "not logged in" reply logs in again with the saved user and retries once; without a saved
 * user, or when that login fails, the login screen opens and the request runs after the login.
 * Requests started together run one after another on the app's one socket.
 */
public class SessionExpiryTest extends AppTestBase {

	private Activity activity;
	/**
	 * Synchronized because callbacks may add entries while the test polls the list's size.
	 */
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void screen() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private ApiCallback callback(Supplier<ResponseModel> request) {
		return new ApiCallback() {
			@Override
			public ApiResponse request() {
				calls.add("request");
				// The supplier runs on each attempt, so a retry logs a second "request" and calls
				// the server again.
				return request.get();
			}

			@Override
			public void onSuccess(ResponseModel result) {
				calls.add("success " + result.code);
			}

			@Override
			public void onFailure(ResponseModel result) {
				calls.add("failure " + result.code);
			}
		};
	}

	private static ResponseModel reply(String code, String message) {
		ResponseModel model = new ResponseModel();
		model.code = code;
		model.message = message;
		return model;
	}

	@Test
	public void endedSessionLogsInAgainAndRetriesOnce() throws Exception {
		login();
		int port = server.getPort();
		server.close();
		// Reopens the server on the same port; connectApp then connects the app to it again.
		server = new HmsServer(DATA, port); // a restart ends every session
		connectApp();
		new LoginAction().fetchData(activity, callback(ReportApi::fetchSaleOutReport));
		waitFor(() -> calls.size() == 3);
		// The first attempt is refused, the automatic login is not recorded, and the retried
		// request succeeds with code 1.
		assertEquals("[request, request, success 1]", calls.toString());
	}

	@Test
	public void stillNotLoggedInAfterTheRetryFailsWithCode3() {
		login();
		// The supplier always answers "3", so after the one retry the failure reaches the
		// callback: three entries and no more.
		new LoginAction().fetchData(activity, callback(() -> reply("3", null)));
		waitFor(() -> calls.size() == 3);
		assertEquals("[request, request, failure 3]", calls.toString());
	}

	@Test
	public void failedAutomaticLoginOpensTheLoginScreen() {
		login();
		// A wrong saved password makes the automatic login fail, so LoginActivity opens and only
		// the first request has been recorded.
		UserDb.saveUserValue("Password", "000000");
		new LoginAction().fetchData(activity, callback(() -> reply("3", null)));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("[request]", calls.toString());
	}

	@Test
	public void withoutSavedUserTheRequestRunsAfterLogin() {
		new LoginAction().fetchData(activity, callback(ReportApi::fetchTableStatus));
		LoginActivity login = start(LoginActivity.class, nextStarted());
		// Nothing may run before the user logs in.
		assertEquals("[]", calls.toString());
		submitLogin(login, "admin", "123456");
		waitFor(() -> calls.size() == 2);
		assertEquals("[request, success 1]", calls.toString());
	}

	@Test
	public void requestsStartedTogetherEachGetTheirData() {
		login();
		for (String period : new String[] {"1", "7", "30"}) {
			new LoginAction().fetchData(activity, callback(() -> ReportApi.fetchReturnStats(period)));
		}
		// Each of the three fetches records a request and a result, six entries in all, and every
		// result must be success 1.
		waitFor(() -> calls.size() == 6);
		assertEquals(3, Collections.frequency(calls, "success 1"));
	}

	@Test
	public void replyCodesReachTheCallbackAsTheyMean() {
		login();
		new LoginAction().fetchData(activity, callback(() -> reply("-1", null)));
		// Code -1 reaches neither callback: only the request is recorded.
		waitFor(() -> calls.size() == 1);
		new LoginAction().fetchData(activity, callback(() -> reply("0", "出错了")));
		waitFor(() -> calls.size() == 3);
		assertEquals("[request, request, failure 0]", calls.toString());

		new LoginAction().fetchData(activity, callback(() -> reply("98", "账号已停用")));
		waitForToast("账号已停用");
		Intent next = nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Code 98 shows its message as a toast and opens LoginActivity; a count of 4 means only
		// its request was recorded.
		assertEquals(4, calls.size());
	}
}
