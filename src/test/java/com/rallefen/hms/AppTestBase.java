package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.rallefen.hms.service.HeartService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import devicestub.DeviceRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import hmsstub.HmsServer;
import unnamed.ServerApi;
import unnamed.ZmqClient;
import zmq.SocketBase;

/**
 * Runs the app under Robolectric against the server stand-in on a free loopback port.
 */
@RunWith(DeviceRunner.class)
public abstract class AppTestBase {

	protected static final File DATA = new File("stubs/server/hms-data.json");
	protected HmsServer server;

	@Before
	public void startServer() throws Exception {
		serve(DATA);
	}

	/** Starts the server stand-in with this data file and points the app at it. */
	protected void serve(File data) throws Exception {
		// the app's ZeroMQ context starts before the server's, as on a phone, where the app's runs
		// first: the other way round the app's first request here can go unanswered
		ZmqClient.disconnect();
		server = new HmsServer(data, 0);
		pointAppAt(server.getPort());
		connectApp();
	}

	/** The app's first beat to a started server is answered. */
	protected static void connectApp() {
		assertEquals("1", ServerApi.sendHeartbeat().code);
	}

	@After
	public void stopServer() {
		ZmqClient.disconnect();
		server.close();
	}

	protected static void pointAppAt(int port) {
		System.setProperty("hms.api_root_url", "tcp://127.0.0.1:" + port);
		System.setProperty("hms.idc_url", "tcp://127.0.0.1:" + port);
	}

	protected static void login() {
		assertEquals("1", ServerApi.login("admin", "123456").code);
	}

	/** Types the account and password into the login screen and taps its login button. */
	protected static void submitLogin(Activity login, String account, String password) {
		((EditText) login.findViewById(R.id.edt_account)).setText(account);
		((EditText) login.findViewById(R.id.edt_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Runs the main looper (and lets time pass) until the condition holds, for up to 15 s. */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** The next activity the app started, waiting for it. */
	protected static Intent nextStarted() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A private field of the app's, read as the test has no other way to it. */
	protected static Object field(Object owner, String name) {
		return field(owner.getClass(), owner, name);
	}

	/** A private field that cls declares, of owner (null for a static one). */
	protected static Object field(Class<?> cls, Object owner, String name) {
		try {
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The app's ZeroMQ socket (ZmqClient's), null while it has none. */
	protected static Object appSocket() {
		return field(ZmqClient.class, null, "socket");
	}

	/** True once the app has closed this socket of its. */
	protected static boolean closed(Object appSocket) {
		return !(Boolean) field(SocketBase.class, field(appSocket, "socket"), "active");
	}

	protected static Handler heartOf(HeartService service) {
		return (Handler) field(service, "heartHandler");
	}

	/**
	 * True while the heartbeat waits 10 s for its next beat (what 2), as it does after an answered
	 * one; after a failure it waits 5 s to connect again (what 1).
	 */
	protected static boolean waitsAfterAnsweredBeat(Handler heart) {
		return heart.hasMessages(2)
				&& shadowOf(heart.getLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 5000;
	}
}
