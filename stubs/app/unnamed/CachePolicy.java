// Stand-in for the cache library's CachePolicy (not served here): only named by CacheEntry.
package unnamed;

public interface CachePolicy {
}
