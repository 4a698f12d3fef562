/*
 * Contract for turning a SerializableItem into an org.json JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonSerializer {
    public JSONObject toJson(SerializableItem item);
}
