// Stand-in for the request library's ApiContext (not served here): only named by PutRequest.
package unnamed;

public interface ApiContext {
}
