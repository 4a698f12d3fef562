package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Observer for authentication challenges when issuing HTTP requests.
 *
 */
public interface RequestAuthenticator {
    /**
     * Returns a request that includes a suitable authorization credential for the
     * given {@code route}, or null if no suitable authorization can be found.
     */
    Request authenticate(Route route, Response response) throws IOException;

    /**
     * An authenticator that never supplies a request.
     */
    RequestAuthenticator NONE = new RequestAuthenticator() {
        // Always returns null, which means no credential is ever supplied for a challenge.
        @Override public Request authenticate(Route route, Response response) {
            return null;
        }
    };
}
