/*
 * OkHttp interceptor that attaches the stored session cookie, logs each request and response, and
 * normalizes error bodies. It reads the whole response body into a string and logs a
 * pretty-printed copy when that string parses as JSON. It then rebuilds the response around the
 * raw string so downstream converters can still read it. For unsuccessful responses the body is
 * replaced again with a serialized RequestDetails, either parsed from the server reply or built
 * from defaults. ApiClient sets the Context before handing the interceptor to OkHttp.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {


    private Context context;

    public void setContext(Context context)
    {
        this.context = context;
    }

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {

        //================================================================================
        // Adding Sessin ID to Requests
        //================================================================================
        Request request = chain.request();
        SessionStore sessionStore = new SessionStore(context);
        if(sessionStore.isLoggedIn()) {
            String sessionId = sessionStore.getPassenger().session_id;
            AppLogger.logDebug("RidePassenger", "sessionId: <hidden>");
            request = request.newBuilder()
                    .addHeader("Cookie", "sessionid=" + sessionId)
                    .build();
        }

        Response response = chain.proceed(request);

        long t1 = System.nanoTime();

        String requestLog = String.format("Sending request %s on %s%n",request.url(), chain.connection());
        if (request.method().compareToIgnoreCase("post")==0) {
            requestLog = "\n"+requestLog+"\n"+requestBodyToString(request);
        }

        AppLogger.logDebug("RidePassenger", "REQUEST:\n" + requestLog);
        long t2 = System.nanoTime();
        ResponseBody body = response.body();
        MediaType contentType = body.contentType();

        String responseLog = String.format("Received response for %s in %.1fms%n", response.request().url(), (t2 - t1) / 1e6d);

        String bodyString = "";

        try {
            // string() consumes the one-shot body, which is why a new body is built from
            // bodyString before the response is passed on.
            bodyString = response.body().string();
        } catch (IOException e) {
            // A failed read fails the call, as it would without this interceptor.
            e.printStackTrace();
            throw e;
        }

        // Only the log shows the pretty-printed body; the body handed on is the one received.
        String logString = bodyString;
        try {
            JsonParser jp = new JsonParser();
            // Bodies that are not JSON throw here and are logged unchanged.
            JsonElement je = jp.parse(bodyString);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            logString = gson.toJson(je);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if(response.isSuccessful())
            AppLogger.logDebug("RidePassenger", "RESPONSE:\n" + responseLog + "\n" + logString);
        else
            AppLogger.logError("RidePassenger", "RESPONSE:\n" + responseLog + "\n" + logString);

        // contentType was captured before the body was consumed and is reused, so converters parse
        // the rebuilt body with the same media type.
        response = response.newBuilder().body(ResponseBody.create(contentType, bodyString)).build();

        if (!response.isSuccessful()) {
            RequestDetails errorDetails;
            try {
                // This consumes the body just rebuilt from bodyString. If the body is not valid
                // JSON, or Gson returns null for an empty body, the default below is used.
                errorDetails = new Gson().fromJson(response.body().string(), RequestDetails.class);
            } catch (Exception e) {
                AppLogger.logError("RidePassenger", "Error Calling WS: " + e.getMessage());
                errorDetails = null;
            }
            if(errorDetails==null)
            {
                errorDetails = new RequestDetails();
                errorDetails.setScore(-1);
                errorDetails.setOrigin("error");
            }
            // On error, callers see a RequestDetails JSON body, never the server's raw reply. For
            // example, an HTML error page fails to parse and becomes the default with score -1 and
            // origin "error".
            response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), new Gson().toJson(errorDetails))).build();
        }

        return response;
    }

    /**
     * Writes the body of a rebuilt copy into an okio Buffer and decodes it as UTF-8. If writing
     * throws an IOException, the placeholder text is returned instead.
     */
    public static String requestBodyToString(Request request) {
        String outString = "did not work";
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            outString = buffer.readUtf8();
        } catch (final IOException e) {
            // Ignore
        }
        return outString;
    }
}
