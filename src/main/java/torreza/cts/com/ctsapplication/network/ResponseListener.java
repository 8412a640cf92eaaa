package torreza.cts.com.ctsapplication.network;

/**
 * generic callback for returning data from API calls
 */
public interface ResponseListener<T> {
    void onSuccess(T response, ApiEndpoint.Endpoint endpoint);
    /**
     * In ApiClient, onError gets either a non-JSON server body or an error's text.
     */
    void onError(T response, ApiEndpoint.Endpoint endpoint);
}
