/*
 * Lookup choices passed to CacheProvider.getEntry(CacheMode) to steer how the cache is used.
 */
package unnamed;

public enum CacheMode {
    USE_CACHE, SKIP_CACHE_LOOKUP, IGNORE_CACHE_EXPIRATION
}
