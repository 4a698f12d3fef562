// Stand-in for the request library's HttpMethod (not served here): the method PutRequest names.
package unnamed;

public enum HttpMethod {
    PUT
}
