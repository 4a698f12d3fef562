// Stand-in for the cache library's SerializableItem (not served here): only named by JsonSerializer.
package unnamed;

public interface SerializableItem {
}
