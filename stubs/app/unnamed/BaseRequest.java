// Stand-in for the request library's BaseRequest (not served here): the constructor PutRequest calls; nothing sends it.
package unnamed;

public class BaseRequest {

    public BaseRequest(ApiContext apiContext, String url, String payload, ResponseCallback responseCallback, HttpMethod method) {
    }
}
