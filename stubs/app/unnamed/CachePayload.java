// Stand-in for the cache library's CachePayload (not served here): only named by CacheEntry.
package unnamed;

public interface CachePayload {
}
