/*
 * Supplies a CacheEntry, either with default lookup or under a given CacheMode.
 */
package unnamed;

public interface CacheProvider {
    public CacheEntry getEntry();
    public CacheEntry getEntry(CacheMode mode);
}
