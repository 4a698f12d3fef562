// Stand-in for the cache library's CacheStats (not served here): only named by CacheEntry.
package unnamed;

public interface CacheStats {
}
