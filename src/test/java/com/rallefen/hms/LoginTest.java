/*
 * Opens the login screen the way the app starts: from the Intent that LoadingActivity starts. It
 * then checks a good login, an empty account, a wrong password, and the title button with a double
 * back press. A good login must store a user with shop S001 and password 123456 and start
 * MainActivity. A wrong password must leave no saved user and show the server's own message.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.rallefen.hms.model.UserViewModel;
import com.rallefen.hms.ui.activity.LoadingActivity;
import com.rallefen.hms.ui.activity.LoginActivity;
import com.rallefen.hms.ui.activity.MainActivity;
import com.rallefen.hms.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;

import unnamed.UserDb;

public class LoginTest extends AppTestBase {

	private LoginActivity login;

	@Before
	public void openLoginFromStart() {
		start(LoadingActivity.class);
		// LoginActivity gets the exact Intent LoadingActivity started, so any extras it carries
		// reach the screen as they would at start.
		login = start(LoginActivity.class, nextStarted());
	}

	@Test
	public void rightPasswordSavesUserAndOpensHome() {
		submitLogin(login, "admin", "123456");
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(login.isFinishing());
		UserViewModel user = UserDb.getUser();
		assertEquals("S001", user.getShopId());
		assertEquals("123456", user.getPassword());
	}

	@Test
	public void emptyAccountIsRefused() {
		// An empty account is refused with the app's own account_toast string.
		submitLogin(login, "", "123456");
		waitForToast(login.getString(R.string.account_toast));
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		submitLogin(login, "admin", "000000");
		waitForToast("用户名或密码错误");
		// The failed login must save no user at all.
		assertEquals(null, UserDb.getUser());
	}

	@Test
	public void titleButtonOpensSettingsAndBackTwiceLeaves() {
		login.findViewById(R.id.title_with_back_title_btn_right).performClick();
		assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the exit_app toast; the second one finishes the screen.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		waitForToast(login.getString(R.string.exit_app));
		assertTrue(!login.isFinishing());
		login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(login.isFinishing());
	}
}
