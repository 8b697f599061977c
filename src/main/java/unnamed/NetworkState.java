/*
 * Lets NetworkUtils ask whether a network is available.
 */
package unnamed;

public interface NetworkState {

	boolean isNetworkAvailable();
}
