/*
 * Converts ServerVersion to and from a JSON object with two keys, the name and the protocol
 * number. serialize and deserialize only delegate to toJson and fromJson.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class VersionAdapter implements JsonDeserializer<ServerVersion>, JsonSerializer<ServerVersion> {
    public JsonElement toJson(ServerVersion version, Type type, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty(StringTableQ.strings[132], version.getName());
        object.addProperty(DialogMessages.strings[846], version.getProtocol());
        return object;
    }

    public ServerVersion deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return fromJson(element, type, context);
    }

    public ServerVersion fromJson(JsonElement element, Type type, JsonDeserializationContext context) {
        // The name key is the same StringTableQ entry 132 that PlayerSummaryAdapter uses for
        // profile names. The label given to asObject is the entry that ServerStatusAdapter uses as
        // its version key.
        JsonObject object = JsonHelper.asObject(element, StringTableQ.strings[379]);
        return new ServerVersion(JsonHelper.getString(object, StringTableQ.strings[132]),
                JsonHelper.getInt(object, DialogMessages.strings[846]));
    }

    @Override
    public JsonElement serialize(ServerVersion serverVersion, Type type, JsonSerializationContext context) {
        return this.toJson(serverVersion, type, context);
    }
}
