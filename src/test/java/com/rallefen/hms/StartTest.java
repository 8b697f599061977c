/*
 * LoadingActivity picks the first screen. With no saved user it starts LoginActivity with
 * LOGIN_TYPE set to Exit_To_Cancel_Apk; once login() has saved a user it starts MainActivity.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.rallefen.hms.ui.activity.LoadingActivity;
import com.rallefen.hms.ui.activity.LoginActivity;
import com.rallefen.hms.ui.activity.MainActivity;

import org.junit.Test;

import unnamed.BaseLoginProcessor;

public class StartTest extends AppTestBase {

	@Test
	public void withoutSavedUserOpensLogin() {
		start(LoadingActivity.class);
		Intent next = nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(BaseLoginProcessor.RequestType.Exit_To_Cancel_Apk, next.getSerializableExtra("LOGIN_TYPE"));
	}

	@Test
	public void savedUserLogsInAgainAndOpensHome() {
		login();
		start(LoadingActivity.class);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
