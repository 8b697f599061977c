/*
 * Checked exception whose message is one config string, looked up once when the class loads.
 */
package unnamed;

public class NetworkUnavailableException extends Exception {

	private static final long serialVersionUID = 4521612743569217432L;

	private static String networkUnavailableMessage = AppConfig.getString(R2.Strings.network_is_not_available);
	
	public NetworkUnavailableException() {
		super(networkUnavailableMessage);
	}
	
}
