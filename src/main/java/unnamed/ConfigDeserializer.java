/*
 * Builds a ModelPose from a JSON object for Gson, copying each optional field only when its key
 * from StringTableQ.strings is present. The two part maps are filled by readPartMap, which accepts
 * either an array of names or an object of part entries. The effects map is handed back to the
 * Gson context with the generic type captured by ConfigTypeToken. Input that is not an object
 * yields null.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class ConfigDeserializer implements JsonDeserializer<ModelPose>
{
    /**
     * Keeps the string form of each primitive element and skips nested arrays, objects and JSON
     * nulls, so ["a", 3, {}] yields {"a", "3"}; an empty array yields a zero-length array.
     */
    public static String[] toStringArray(final JsonArray array) {
        final ArrayList<String> arraylist = new ArrayList<String>();
        for (int i = 0; i < array.size(); ++i) {
            final JsonElement element2 = array.get(i);
            if (element2.isJsonPrimitive()) {
                arraylist.add(element2.getAsString());
            }
        }
        return arraylist.toArray(new String[0]);
    }
    
    public ModelPose deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        if (!element.isJsonObject()) {
            return null;
        }
        final JsonObject jsonobject = element.getAsJsonObject();
        final ModelPose configeffectentry = new ModelPose();
        // Every key is optional: a missing key keeps the value set by the ModelPose constructor,
        // while a present key of the wrong JSON kind makes its getAs call throw.
        if (jsonobject.has(StringTableQ.strings[132])) {
            configeffectentry.name = jsonobject.get(StringTableQ.strings[132]).getAsString();
        }
        if (jsonobject.has(StringTableQ.strings[236])) {
            configeffectentry.tag = jsonobject.get(StringTableQ.strings[236]).getAsString();
        }
        if (jsonobject.has(StringTableQ.strings[237])) {
            configeffectentry.scale = jsonobject.get(StringTableQ.strings[237]).getAsFloat();
        }
        if (jsonobject.has(StringTableQ.strings[238])) {
            configeffectentry.scaleY = jsonobject.get(StringTableQ.strings[238]).getAsFloat();
        }
        if (jsonobject.has(StringTableQ.strings[239])) {
            configeffectentry.scaleX = jsonobject.get(StringTableQ.strings[239]).getAsFloat();
        }
        if (jsonobject.has(StringTableQ.strings[240])) {
            configeffectentry.visible = jsonobject.get(StringTableQ.strings[240]).getAsBoolean();
        }
        if (jsonobject.has(StringTableQ.strings[241])) {
            this.readPartMap(configeffectentry.parts, jsonobject.get(StringTableQ.strings[241]), context);
        }
        if (jsonobject.has(StringTableQ.strings[242])) {
            this.readPartMap(configeffectentry.extraParts, jsonobject.get(StringTableQ.strings[242]), context);
        }
        if (jsonobject.has(StringTableQ.strings[243])) {
            configeffectentry.texture = jsonobject.get(StringTableQ.strings[243]).getAsString();
        }
        if (jsonobject.has(StringTableQ.strings[244])) {
            // ConfigTypeToken supplies the full Map<String, RenderState> type, so each map value
            // is deserialized as a RenderState rather than as a raw map.
            configeffectentry.effects = context.<Map<String, RenderState>>deserialize(jsonobject.get(StringTableQ.strings[244]), new ConfigTypeToken(this).getType());
        }
        return configeffectentry;
    }
    
    /**
     * Clears the map first, so a present key replaces the default parts instead of merging with
     * them. An array maps each name to new PartPose(name), with duplicate names collapsing to the
     * last one. An object deserializes each value as a PartPose and then overwrites its name with
     * the key. Any other element kind leaves the map empty.
     */
    private void readPartMap(final Map<String, PartPose> partMap, final JsonElement element, final JsonDeserializationContext context) {
        partMap.clear();
        if (element.isJsonArray()) {
            for (final String s : toStringArray(element.getAsJsonArray())) {
                partMap.put(s, new PartPose(s));
            }
        }
        else if (element.isJsonObject()) {
            for (final Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                final PartPose modelpart = context.deserialize(entry.getValue(), PartPose.class);
                modelpart.name = entry.getKey();
                partMap.put(modelpart.name, modelpart);
            }
        }
    }
}
