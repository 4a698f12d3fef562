/*
 * Immutable record of a cached response: its key, payload, metadata, policy, serializer, stats,
 * size and age limits, and an absolute expiry time.
 */
package unnamed;

public class CacheEntry {

    public final long expireTime;
    public final CacheKey key;
    public final CachePayload payload;
    public final CacheMetadata metadata;
    public final CachePolicy policy;
    public final int maxAge;
    public final int maxSize;
    public final CacheSerializer serializer;
    public final CacheStats stats;

    public CacheEntry(long expireTime, CacheKey key, CachePayload payload, CacheMetadata metadata, CachePolicy policy, CacheSerializer serializer, CacheStats stats, int maxSize, int maxAge) {
        this.expireTime = expireTime;
        this.key = key;
        this.payload = payload;
        this.metadata = metadata;
        this.policy = policy;
        this.maxSize = maxSize;
        this.maxAge = maxAge;
        this.serializer = serializer;
        this.stats = stats;
    }

    /**
     * Expiry is strict: with expireTime 1000, a currentTime of 1000 is still valid and 1001 is
     * expired; both values must use the same time unit.
     */
    public boolean isExpired(long currentTime) {
        if (expireTime < currentTime) {
            return true;
        } else {
            return false;
        }
    }
}
