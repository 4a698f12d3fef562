/*
 * Checks the rules shared by every API call: how DialogCallback routes a result, and what the
 * client's interceptor adds to requests and does to error bodies. The base URL is a static field
 * on ApiClient, so each call sets it before building a client, and that value stays for later
 * clients in the same test.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;

import ir.telrovik.passenger.models.ClsSetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DialogCallback;
import unnamed.RequestDetails;

@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {
    @Rule
    public final World world = new World();
    private final List<Object> got = new ArrayList<>();

    /**
     * Fetches the settings asynchronously from the given base URL and waits for either callback.
     * It returns the body's state code on success, or the error origin text on failure. The list
     * is cleared first, so the await sees only this call's answer.
     */
    private Object settingsAt(String baseUrl) {
        ApiClient.baseUrl = baseUrl;
        got.clear();
        ApiClient.createUserApi(world.device.app).getSettings().enqueue(
                new DialogCallback<ApiResponse<ClsSetting>>(world.device.app, false, false) {
                    @Override
                    public void onSuccess(Response<ApiResponse<ClsSetting>> res) {
                        got.add(res.body().getStateCode());
                    }

                    @Override
                    public void onError(RequestDetails details) {
                        got.add(details.getOrigin());
                    }
                });
        world.await("the answer", () -> !got.isEmpty());
        return got.get(0);
    }

    /** DialogCallback: success (state 1) to onSuccess; a non-2xx answer and a transport failure to onError. */
    @Test
    public void callbackSendsFailuresToOnErrorWithConnectionText() {
        String problem = world.device.app.getString(R.string.error_connection_problem);
        String base = world.backend.baseUrl();
        assertEquals(1, settingsAt(base));
        // A path the backend does not serve gives a non-2xx answer, which must reach onError with
        // the same connection text as a network failure.
        assertEquals(problem, settingsAt(base + "none/"));
        // Nothing listens on port 1 of the loopback address, so the request fails in transport
        // without any answer.
        assertEquals(problem, settingsAt("http://127.0.0.1:1/"));
    }

    /** LoggingInterceptor: the session cookie goes only when logged in; an error body becomes RequestDetails. */
    @Test
    public void interceptorAddsSessionWhenLoggedInAndReplacesErrorBody() throws Exception {
        // Before login no session cookie is sent, so the ticket is answered with state 0. The same
        // call after login returns 1.
        assertEquals(0, ApiClient.createUserApi(world.device.app).sendSupportTicket("a").execute().body()
                .getStateCode());
        world.login("09121234567");
        assertEquals(1, ApiClient.createUserApi(world.device.app).sendSupportTicket("a").execute().body()
                .getStateCode());

        ApiClient.baseUrl = world.backend.baseUrl() + "none/";
        // The interceptor replaces the failed response's body with this fixed JSON, so error
        // handling reads an origin and score instead of the server's own body.
        assertEquals("{\"origin\":\"error\",\"score\":-1}",
                ApiClient.createUserApi(world.device.app).getSettings().execute().errorBody().string());
    }
}
