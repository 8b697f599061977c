package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rallefen.hms.ui.activity.LoadingActivity;
import com.rallefen.hms.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.BaseLoginProcessor;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void withoutSavedUserOpensLogin() throws Exception {
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(controller.get()).getNextStartedActivity();
		}
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(BaseLoginProcessor.RequestType.Exit_To_Cancel_Apk, next.getSerializableExtra("LOGIN_TYPE"));
	}
}
