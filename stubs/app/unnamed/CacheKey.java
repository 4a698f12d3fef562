// Stand-in for the cache library's CacheKey (not served here): only named by CacheEntry.
package unnamed;

public interface CacheKey {
}
