/*
 * Checked exception whose message logException logs as an error and shows as a toast.
 */
package unnamed;

public class MessageException extends Exception {

	private static final long serialVersionUID = 4521612743569217434L;

	public MessageException(String message) {
		super(message);
	}
	
}
