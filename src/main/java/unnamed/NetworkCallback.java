package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Exactly one of these methods receives the outcome of an enqueued call; onResponse may itself
 * throw IOException.
 */
public interface NetworkCallback {
    /**
     * Called when the HTTP request could not be executed.
     */
    void onFailure(Request request, IOException e);

    /**
     * Called when the HTTP response was returned by the remote server.
     */
    void onResponse(Response response) throws IOException;
}
