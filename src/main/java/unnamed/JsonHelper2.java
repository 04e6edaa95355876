/*
 * All three methods hand their input to one shared Gson JsonParser and return the resulting
 * JsonElement tree; malformed JSON surfaces as the parser's exception.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.Reader;

public class JsonHelper2 {
    private static final JsonParser parser = new JsonParser();

    /**
     * Unlike the other two, this needs an instance.
     */
    public JsonElement parseStream(JsonReader jsonReader) {
        JsonElement jsonElement;
        jsonElement = parser.parse(jsonReader);
        return jsonElement;
    }

    public static JsonElement parseReader(Reader jsonReader) {
        JsonElement jsonElement;
        jsonElement = parser.parse(jsonReader);
        return jsonElement;
    }

    public static JsonElement parseString(String json) {
        JsonElement jsonElement;
        jsonElement = parser.parse(json);
        return jsonElement;
    }
}
