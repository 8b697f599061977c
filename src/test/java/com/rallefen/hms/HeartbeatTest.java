/*
 * Checks the heartbeat service under Robolectric in two cases. In the first, an HmsServer is
 * closed and then reopened on the same port, and the service must recover. In the second, the app
 * points at a port where nothing listens, and the service is unbound and destroyed while a beat is
 * running. Both tests create the service, call onBind with the service's action Intent, and then
 * poll its Handler, so this order has to be kept before anything can be asserted.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rallefen.hms.service.HeartService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.time.Duration;

import hmsstub.HmsServer;

public class HeartbeatTest extends AppTestBase {

	@Test
	public void beatIsAnsweredAndAfterAFailureTheServiceConnectsAgain() throws Exception {
		ServiceController<HeartService> controller = Robolectric.buildService(HeartService.class).create();
		controller.get().onBind(new Intent("com.rallefen.hms.service.HeartService"));
		Handler heart = heartOf(controller.get());
		waitFor(() -> waitsAfterAnsweredBeat(heart));
		// Keeps the app's current socket so the test can check, after the reconnect, that this
		// object was closed.
		Object used = appSocket();

		// the server stops: the next beat goes unanswered, and the service connects again 5 s later
		int port = server.getPort();
		server.close();
		// Moves the main looper's clock forward 10 s so the work scheduled there for the next beat
		// runs against the closed server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> heart.hasMessages(1));
		// The new server takes the saved port because the app still points at that port.
		server = new HmsServer(DATA, port);
		// These further 5 s match the delay the comment above gives before the service connects
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> waitsAfterAnsweredBeat(heart));
		assertTrue(closed(used)); // the socket the failed beat gave up

		controller.get().onUnbind(null);
		// After onUnbind, no message with what 2 may be left queued on the heartbeat handler.
		assertFalse(heart.hasMessages(2));
	}

	@Test
	public void destroyedDuringABeatTheServiceBeatsNoMoreAndItsThreadEnds() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			pointAppAt(free.getLocalPort()); // no server there: a beat waits 10 s for its answer
		}
		ServiceController<HeartService> controller = Robolectric.buildService(HeartService.class).create();
		controller.get().onBind(new Intent("com.rallefen.hms.service.HeartService"));
		Handler heart = heartOf(controller.get());
		// Waits until the handler holds neither message, so the unbind and destroy below happen
		// while no next beat is queued.
		waitFor(() -> !heart.hasMessages(1) && !heart.hasMessages(2));
		controller.get().onUnbind(null);
		controller.destroy();
		Thread thread = heart.getLooper().getThread();
		// The 15 s join is longer than the 10 s answer wait noted above, so a thread that ends
		// only once its beat times out still passes.
		thread.join(15000);
		assertFalse(thread.isAlive());
	}
}
