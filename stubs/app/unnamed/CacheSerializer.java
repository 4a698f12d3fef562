// Stand-in for the cache library's CacheSerializer (not served here): only named by CacheEntry.
package unnamed;

public interface CacheSerializer {
}
