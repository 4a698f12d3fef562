package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class LoggingInterceptor implements Interceptor {


    private Context context;

    public void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * The session cookie is added before the request is sent; the response body is read,
     * pretty-printed, logged and then rebuilt, because it can only be read once.
     */
    @Override public Response intercept(Interceptor.Chain chain) throws IOException {

        //================================================================================
        // Adding Sessin ID to Requests
        //================================================================================
        Request request = chain.a();
        SessionStore sessionStore = new SessionStore(context);
        if(sessionStore.isLoggedIn()) {
            String sessionId = sessionStore.getPassenger().session_id;
            AppLogger.logDebug("RidePassenger", "sessionId: <hidden>");
            request = request.e()
                    .b("Cookie", "sessionid=" + sessionId)
                    .a();
        }

        // The request has already been executed here, so t1 and t2 time only the logging, not the
        // network round trip.
        Response response = chain.a(request);

        long t1 = System.nanoTime();

        String requestLog = String.format("Sending request %s on %s%n",request.a(), chain.b());
        if (request.b().compareToIgnoreCase("post")==0) {
            requestLog = "\n"+requestLog+"\n"+requestBodyToString(request);
        }

        AppLogger.logDebug("RidePassenger", "REQUEST:\n" + requestLog);
        long t2 = System.nanoTime();
        ResponseBody body = response.g();
        MediaType contentType = body.contentType();

        String responseLog = String.format("Received response for %s in %.1fms%n", response.a().a(), (t2 - t1) / 1e6d);

        String bodyString = "";

        try {
            // If reading fails, bodyString stays empty and the replacement body created below is
            // empty as well.
            bodyString = response.g().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JsonParser jp = new JsonParser();
            // Bodies that are not JSON throw here and are kept unchanged; only the pretty-printing
            // step is skipped.
            JsonElement je = jp.parse(bodyString);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(je);
            bodyString = json;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if(response.c())
            AppLogger.logDebug("RidePassenger", "RESPONSE:\n" + responseLog + "\n" + bodyString);
        else
            AppLogger.logError("RidePassenger", "RESPONSE:\n" + responseLog + "\n" + bodyString);

        // The original body has been consumed, so the response must get a fresh body or downstream
        // converters would read nothing.
        response = response.h().a(ResponseBody.create(contentType, bodyString)).a();

        // For non-success codes, the body is replaced with a serialized RequestDetails; if parsing
        // fails, a default with score -1 and origin "error" is used.
        if (!response.c()) {
            RequestDetails errorDetails;
            try {
                errorDetails = new Gson().fromJson(response.g().string(), RequestDetails.class);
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
            response = response.h().a(ResponseBody.create(response.g().contentType(), new Gson().toJson(errorDetails))).a();
        }

        return response;
    }

    public static String requestBodyToString(Request request) {
        // This text is returned if writing the body to the buffer throws.
        String outString = "did not work";
        try {
            // Writing is done from a rebuilt copy of the request, so the request that was sent is
            // left untouched.
            final Request copy = request.e().a();
            final Buffer buffer = new Buffer();
            copy.d().writeTo(buffer);
            outString = buffer.p();
        } catch (final IOException e) {
            // Ignore
        }
        return outString;
    }
}
