/*
 * Request type that fixes the HTTP method to PUT and passes everything else to BaseRequest.
 */
package unnamed;

public class PutRequest extends BaseRequest {

    public PutRequest(ApiContext apiContext, String url, String payload, ResponseCallback responseCallback) {
        super(apiContext, url, payload, responseCallback, HttpMethod.PUT);
    }
}
