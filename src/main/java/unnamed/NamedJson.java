/*
 * Pairs a name with a JSONObject; both are public fields that the getters also return.
 */
package unnamed;

import org.json.JSONObject;

public class NamedJson {
    public String name;
    public JSONObject json;

    public NamedJson(String name, JSONObject json) {
        this.name = name;
        this.json = json;
    }

    public String getName() {
        return name;
    }

    public JSONObject getJson() {
        return json;
    }
}
