/*
 * Contract that turns a JSONObject, with a parser context, into a CacheEntry.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {
    public CacheEntry parse(JsonParserContext parserContext, JSONObject data) throws JSONException;
}
