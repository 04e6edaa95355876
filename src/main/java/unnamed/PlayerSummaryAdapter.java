/*
 * Converts PlayerSummary to and from a JSON object for Gson. The Gson entry points serialize and
 * deserialize delegate to toJson and fromJson, which share key names from StringTable entries 811
 * to 813 and StringTableQ entries 224 and 132. Both counts are always read, while the profile
 * sample is an optional array of id and name objects.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

public class PlayerSummaryAdapter implements JsonSerializer<PlayerSummary>, JsonDeserializer<PlayerSummary> {
    public JsonElement serialize(PlayerSummary summary, Type type, JsonSerializationContext context) {
        return this.toJson(summary, type, context);
    }

    public PlayerSummary fromJson(JsonElement element, Type type, JsonDeserializationContext context) {
        JsonObject object = JsonHelper.asObject(element, StringTableQ.strings[229]);
        PlayerSummary summary = new PlayerSummary(
                JsonHelper.getInt(object, StringTable.strings[811]),
                JsonHelper.getInt(object, StringTable.strings[812])
        );
        if (JsonHelper.hasArray(object, StringTable.strings[813])) {
            JsonArray array = JsonHelper.getArray(object, StringTable.strings[813]);
            // An empty array leaves the sample null. toJson likewise omits a null or empty sample,
            // so both cases give the same JSON.
            if (array.size() > 0) {
                GameProfile[] profiles = new GameProfile[array.size()];
                for (int i = 0; i < profiles.length; ++i) {
                    // Each element must itself be an object, and the index i is spliced into the
                    // label passed to asObject.
                    JsonObject profileObject = JsonHelper.asObject(array.get(i), StringTable.strings[814] + i + StringTableQ.strings[3]);
                    String uuid = JsonHelper.getString(profileObject, StringTableQ.strings[224]);
                    // UUID.fromString throws IllegalArgumentException on an id string that is not
                    // in UUID form, so one bad entry fails the whole summary.
                    profiles[i] = new GameProfile(UUID.fromString(uuid), JsonHelper.getString(profileObject, StringTableQ.strings[132]));
                }
                summary.setSample(profiles);
            }
        }
        return summary;
    }

    public JsonElement toJson(PlayerSummary summary, Type type, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty(StringTable.strings[811], summary.getMax());
        object.addProperty(StringTable.strings[812], summary.getOnline());
        if (summary.getSample() != null && summary.getSample().length > 0) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < summary.getSample().length; ++i) {
                JsonObject profileObject = new JsonObject();
                UUID id = summary.getSample()[i].getId();
                // A profile without an id is written with the fixed text from StringTableQ entry
                // 16 in place of a UUID.
                profileObject.addProperty(StringTableQ.strings[224], id == null ? StringTableQ.strings[16] : id.toString());
                profileObject.addProperty(StringTableQ.strings[132], summary.getSample()[i].getName());
                array.add(profileObject);
            }
            object.add(StringTable.strings[813], array);
        }
        return object;
    }

    @Override
    public PlayerSummary deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return fromJson(element, type, context);
    }
}
