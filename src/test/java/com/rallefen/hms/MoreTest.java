/*
 * Covers the screens reached from More, with a login run before each test: changing the password,
 * the About screen and logging out. The type helper fills the three password fields and presses
 * the title's right button, which submits them. The password test checks the change through UserDb
 * and a fresh ServerApi.login call. The log-out test checks the login Intent, the cleared user and
 * the end of the old session on the server. It then logs in again and expects home to be started
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rallefen.hms.model.UserViewModel;
import com.rallefen.hms.ui.activity.AboutActivity;
import com.rallefen.hms.ui.activity.ChangePasswordActivity;
import com.rallefen.hms.ui.activity.LoginActivity;
import com.rallefen.hms.ui.activity.MainActivity;
import com.rallefen.hms.ui.activity.MoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaseLoginProcessor;
import unnamed.ReportApi;
import unnamed.ServerApi;
import unnamed.UserDb;

public class MoreTest extends AppTestBase {

	@Before
	public void loggedIn() {
		login();
	}

	/**
	 * Setting the texts alone sends nothing; the click on the right title button submits, so each
	 * call both fills the fields and sends them.
	 */
	private static void type(ChangePasswordActivity screen, String oldPassword, String newPassword, String confirm) {
		((EditText) screen.findViewById(R.id.edt_old_password)).setText(oldPassword);
		((EditText) screen.findViewById(R.id.edt_new_password)).setText(newPassword);
		((EditText) screen.findViewById(R.id.edt_confirm_password)).setText(confirm);
		screen.findViewById(R.id.title_with_back_title_btn_right).performClick();
	}

	@Test
	public void changePasswordRefusesAMismatchAndOtherCharacters() {
		ChangePasswordActivity screen = start(ChangePasswordActivity.class);
		type(screen, "123456", "abc123", "abc124");
		waitForToast(screen.getString(R.string.confirm_password_not_equls_new_password));
		((EditText) screen.findViewById(R.id.edt_new_password)).setText("ab-12");
		assertEquals("", ((EditText) screen.findViewById(R.id.edt_new_password)).getText().toString());
	}

	@Test
	public void changedPasswordIsCheckedByServerAndStored() {
		ChangePasswordActivity screen = start(ChangePasswordActivity.class);
		type(screen, "000000", "abc123", "abc123");
		// A wrong old password is refused by the server, and its reply text reaches the user as a
		// toast.
		waitForToast("原密码错误");
		type(screen, "123456", "abc123", "abc123");
		waitForToast(screen.getString(R.string.change_password_success));
		assertEquals("abc123", UserDb.getUser().getPassword());
		assertEquals("abc123", UserDb.getLastUser().getPassword());
		// The server must now accept the new password, answering login with code "1".
		assertEquals("1", ServerApi.login("admin", "abc123").code);
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheWebLink() {
		MoreActivity more = start(MoreActivity.class);
		more.findViewById(R.id.rl_about).performClick();
		// The screen is tapped twice, but only one AboutActivity may be started; the assertNull
		// below checks that the second tap started nothing.
		more.findViewById(R.id.rl_about).performClick();
		Intent about = nextStarted();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		assertNull("a repeated tap opens nothing more", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		AboutActivity screen = start(AboutActivity.class, about);
		// The version line is about_version formatted with "1.0".
		assertEquals(screen.getString(R.string.about_version, "1.0"),
				((TextView) screen.findViewById(R.id.tv_about_version)).getText().toString());
		screen.findViewById(R.id.about_web_address).performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}

	@Test
	public void logOutEndsTheSessionClearsTheUserAndShowsLogin() {
		// Keeps the user from before log-out so it can be put back to call the server with the old
		// session.
		UserViewModel user = UserDb.getUser();
		MoreActivity more = start(MoreActivity.class);
		more.findViewById(R.id.btn_login_out).performClick();
		Intent login = nextStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// LOGIN_TYPE must be Exit_To_Cancel_Apk, the same value StartTest expects when no user is
		// saved.
		assertEquals(BaseLoginProcessor.RequestType.Exit_To_Cancel_Apk, login.getSerializableExtra("LOGIN_TYPE"));
		assertNull(UserDb.getUser());
		assertTrue(more.isFinishing());
		UserDb.saveUser(user); // the old session is closed on the server too
		// With the old user put back, the report call must get code "3", the code the other tests
		// treat as not logged in.
		assertEquals("3", ReportApi.fetchSaleOutReport().code);
		// Clears the user again so the login below starts from no saved user.
		UserDb.clearUser();

		// logging in again opens home in place of the one left below, not a second one
		LoginActivity screen = start(LoginActivity.class, login);
		submitLogin(screen, "admin", "123456");
		Intent home = nextStarted();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The flag is checked with a bit mask because other flags may be set on the Intent as
		// well.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
