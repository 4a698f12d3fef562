// Stand-in for the cache library's CacheMetadata (not served here): only named by CacheEntry.
package unnamed;

public interface CacheMetadata {
}
