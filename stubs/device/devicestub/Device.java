// Device stand-in: plays the phone for the app under Robolectric and takes typed commands on standard input; not a real device.
// This file: main; starts the HMS server stand-in in this process (unless -Dhms.server=external), then runs DeviceRun.
package devicestub;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import hmsstub.HmsServer;

public final class Device {
	private static final int CONFIG_PORT = 35001; // the port in assets/config.properties

	private Device() {
	}

	/** -Dhms.port (35001), -Dhms.data (stubs/server/hms-data.json), -Dhms.server=external. Exit 0, or 1 on an exception. */
	public static void main(String[] args) throws Exception {
		int port = Integer.getInteger("hms.port", CONFIG_PORT);
		if (!"external".equals(System.getProperty("hms.server"))) {
			new HmsServer(new File(System.getProperty("hms.data", "stubs/server/hms-data.json")), port);
			System.out.println("HMS server stand-in on tcp://127.0.0.1:" + port);
		}
		if (port != CONFIG_PORT) { // the app reads hms.<key> over its config
			setIfUnset("hms.api_root_url", "tcp://127.0.0.1:" + port);
			setIfUnset("hms.idc_url", "tcp://127.0.0.1:" + port);
		}
		// as in surefire's argLine: there is no pre-instrumented android-all jar here
		setIfUnset("robolectric.usePreinstrumentedJars", "false");
		// Robolectric then does the system's part of bindService: resolves the Intent in the manifest,
		// creates the service, calls onBind, delivers onServiceConnected, and after the last unbind
		// calls onUnbind and onDestroy
		setIfUnset("robolectric.bindRealServices", "true");

		Result result = new JUnitCore().run(DeviceRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("stopped by an exception (the app's or the device's): " + failure.getMessage());
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric and the app leave threads running
	}

	private static void setIfUnset(String key, String value) {
		if (System.getProperty(key) == null) {
			System.setProperty(key, value);
		}
	}
}
