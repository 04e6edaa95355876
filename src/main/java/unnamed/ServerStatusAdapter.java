/*
 * Maps ServerStatus to and from a JSON object, with serialize and deserialize delegating to toJson
 * and fromJson. Description, players and version are handed to the Gson context, so they depend on
 * the adapters that Gson instance holds for TextComponent, PlayerSummary and ServerVersion. The
 * favicon is a plain string property.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ServerStatusAdapter implements JsonSerializer<ServerStatus>, JsonDeserializer<ServerStatus> {
    @Override
    public ServerStatus deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return fromJson(element, type, context);
    }

    public JsonElement serialize(ServerStatus info, Type type, JsonSerializationContext context) {
        return this.toJson(info, type, context);
    }

    public ServerStatus fromJson(JsonElement element, Type type, JsonDeserializationContext context) {
        JsonObject object = JsonHelper.asObject(element, AbilityKeys.strings[611]);
        ServerStatus info = new ServerStatus();

        // Each key is optional: an absent key leaves its field null instead of failing, so a reply
        // carrying only some parts still parses.
        if (object.has(StringTable3.strings[315])) {
            info.setDescription((TextComponent) context.deserialize(object.get(StringTable3.strings[315]), TextComponent.class));
        }

        if (object.has(DialogMessages.strings[229])) {
            info.setPlayers((PlayerSummary) context.deserialize(object.get(DialogMessages.strings[229]), PlayerSummary.class));
        }

        if (object.has(StringTableQ.strings[379])) {
            info.setVersion((ServerVersion) context.deserialize(object.get(StringTableQ.strings[379]), ServerVersion.class));
        }

        if (object.has(AbilityKeys.strings[612])) {
            info.setFavicon(JsonHelper.getString(object, AbilityKeys.strings[612]));
        }
        return info;
    }

    public JsonElement toJson(ServerStatus info, Type type, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        // Null parts are left out rather than written as JSON null. fromJson checks has() before
        // each key, so it reads them back as null.
        if (info.getDescription() != null) {
            object.add(StringTable3.strings[315], context.serialize(info.getDescription()));
        }

        if (info.getPlayers() != null) {
            object.add(DialogMessages.strings[229], context.serialize(info.getPlayers()));
        }

        if (info.getVersion() != null) {
            object.add(StringTableQ.strings[379], context.serialize(info.getVersion()));
        }

        if (info.getFavicon() != null) {
            object.addProperty(AbilityKeys.strings[612], info.getFavicon());
        }

        return object;
    }
}
