package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A call is a request that has been prepared for execution. A call can be
 * canceled.
 */
public interface NetworkCall {

    /**
     * Creates calls for requests.
     */
    interface Factory {
        /**
         * Each request gets its own call, so to run the same request again a new call must be
         * made.
         */
        NetworkCall newNetworkCall(Request request);
    }

    /**
     * Executes the request and returns its response.
     */
    Response execute() throws IOException;

    /**
     * Schedules the request; {@code responseCallback} receives either the
     * response or the failure.
     */
    void enqueue(NetworkCallback responseCallback);

    /**
     * Cancels the request, if possible.
     */
    void cancel();
}
