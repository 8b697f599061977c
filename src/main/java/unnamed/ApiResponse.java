package unnamed;

/**
 * Result of a server call: the server status as code, and a message or payload. An empty model
 * reads as a plain failure ("0"), never as success, not logged in, exit or no-callback.
 */
public class ApiResponse {
	public String code = "0";
	public Object message;
}
