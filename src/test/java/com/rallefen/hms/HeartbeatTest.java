package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Handler;

import com.rallefen.hms.service.HeartService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import unnamed.ServerApi;

public class HeartbeatTest extends AppTestBase {

	@Test
	public void beatIsAnsweredAndTheNextOneScheduled() throws Exception {
		assertEquals("1", ServerApi.sendHeartbeat().code);

		ServiceController<HeartService> controller = Robolectric.buildService(HeartService.class).create();
		controller.get().onBind(new Intent("com.rallefen.hms.service.HeartService"));
		Field field = HeartService.class.getDeclaredField("heartHandler");
		field.setAccessible(true);
		Handler heart = (Handler) field.get(controller.get());
		// after an answered beat the next one waits 10 s (what 2); after a failure it reconnects (what 1)
		waitFor(() -> heart.hasMessages(2));
		assertFalse(heart.hasMessages(1));
		controller.get().onUnbind(null);
		assertFalse(heart.hasMessages(2));
	}
}
