/*
 * Builds a RenderState from a JSON object for Gson, setting the texture as a ResourceLocation and
 * three boolean flags only when their keys from ExtraStringTable and StringTable are present.
 * Absent keys keep the RenderState defaults, a value of the wrong JSON kind makes its getAs call
 * throw, and input that is not an object yields null.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class PartDeserializer implements JsonDeserializer<RenderState>
{
    public RenderState deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        if (!element.isJsonObject()) {
            return null;
        }
        final JsonObject jsonobject = element.getAsJsonObject();
        final RenderState entry = new RenderState();
        if (jsonobject.has(ExtraStringTable.strings[44])) {
            entry.texture = new ResourceLocation(jsonobject.get(ExtraStringTable.strings[44]).getAsString());
        }
        if (jsonobject.has(StringTable.strings[902])) {
            entry.depthTest = jsonobject.get(StringTable.strings[902]).getAsBoolean();
        }
        if (jsonobject.has(StringTable.strings[903])) {
            entry.visible = jsonobject.get(StringTable.strings[903]).getAsBoolean();
        }
        if (jsonobject.has(StringTable.strings[904])) {
            entry.smoothShading = jsonobject.get(StringTable.strings[904]).getAsBoolean();
        }
        return entry;
    }
}
