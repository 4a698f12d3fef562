// Stand-in for the request library's ResponseCallback (not served here): only named by PutRequest.
package unnamed;

public interface ResponseCallback {
}
