/*
 * Static network helpers: availability is asked of one NetworkStateChecker, and the device's
 * address comes from scanning its interfaces.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

	private static final NetworkState networkState = new NetworkStateChecker();

	public static boolean isNetworkAvailable() {
		return networkState.isNetworkAvailable();
	}

	/**
	 * The first IPv4 address of this device that is not loopback, or "".
	 */
	public static String getIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Interfaces and addresses come in the order the system lists them, so with
					// two networks up that order picks the result; IPv6 addresses are skipped.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			AppLog.logThrowableWarning("NetworkUtils", e);
		}
		return "";
	}
}
