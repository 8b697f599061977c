/*
 * One shared receiver listens for connectivity changes between a screen's onResume and onPause and
 * toasts when NetworkUtils finds no network.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.rallefen.hms.R;

/**
 * While a screen is shown, a lost network shows the network_is_not_available toast.
 */
public class ConnectionHelper {

	private static ConnectionHelper instance;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast comes on every connectivity change, so this check skips those that
			// leave a network.
			if (!NetworkUtils.isNetworkAvailable()) {
				Toast.makeText(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public static synchronized ConnectionHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionHelper();
		}
		return instance;
	}

	public void onResume(Context context) {
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void onPause(Context context) {
		// Must pair with an earlier onResume on the same context; unregistering a receiver that is
		// not registered throws.
		context.unregisterReceiver(receiver);
	}
}
