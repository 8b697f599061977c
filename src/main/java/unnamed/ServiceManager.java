package unnamed;

import android.content.Context;

/**
 * Counts the app's screens that are shown: start as one shows, stop as it hides.
 */
public class ServiceManager {

	private static final ServiceManager instance = new ServiceManager();
	private int shown;

	public static ServiceManager getInstance() {
		return instance;
	}

	public synchronized void start(Context context) {
		shown++;
	}

	public synchronized void stop(Context context) {
		if (shown > 0) {
			shown--;
		}
	}

	public synchronized boolean isActive() {
		return shown > 0;
	}
}
