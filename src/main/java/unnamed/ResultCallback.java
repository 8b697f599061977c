package unnamed;

/**
 * request runs off the main thread; onSuccess and onFailure run on the main thread.
 */
public interface ResultCallback<T> {

	ApiResponse request();

	void onSuccess(T result);

	void onFailure(T result);
}
