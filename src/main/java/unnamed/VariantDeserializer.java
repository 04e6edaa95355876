/*
 * Gson adapter that builds a Variant from a JSON object. parseVariant reads a model name, two
 * integers passed to ModelTransform.fromRotation, an optional uvlock flag and an optional weight.
 * It then rewrites the model name into a ResourceLocation with a path prefix and constructs the
 * Variant.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VariantDeserializer implements JsonDeserializer<Variant> {

    public ModelTransform readRotation(final JsonObject object) {
        // Both integers default to 0 when absent.
        final int i = JsonHelper.getIntOrDefault(object, StringTableQ.strings[0xbf & 0x22dc], 0);
        final int j = JsonHelper.getIntOrDefault(object, StringTableQ.strings[0x689e & ~0x7b61], 0);
        final ModelTransform modelTransform = ModelTransform.fromRotation(i, j);
        // fromRotation returns null for a pair it does not accept; the error message then includes
        // both numbers.
        if (modelTransform == null) {
            throw new JsonParseException(StringTable2.strings[0x4abb & ~0x5fe2] + i + StringTable2.strings[0x19a & 0x401e] + j);
        }
        return modelTransform;
    }

    protected String readModel(final JsonObject object) {
        // Read with JsonHelper.getString, which takes no default.
        return JsonHelper.getString(object, StringTable3.strings[0xcae & ~0x3d51]);
    }

    public Variant parseVariant(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        final JsonObject jsonobject = element.getAsJsonObject();
        final String s = this.readModel(jsonobject);
        final ModelTransform blockpartrotation = this.readRotation(jsonobject);
        final boolean flag = this.readUvlock(jsonobject);
        final int i = this.readWeight(jsonobject);
        return new Variant(this.resolveModel(s), blockpartrotation, flag, i);
    }

    protected int readWeight(final JsonObject object) {
        // Defaults to 1 when absent.
        return JsonHelper.getIntOrDefault(object, StringTable.strings[0x722f & 0x53f], 1);
    }

    private boolean readUvlock(final JsonObject json) {
        // Defaults to false when absent.
        return JsonHelper.getBooleanOrDefault(json, StringTable2.strings[0x4258 & ~0x77e2], false);
    }

    private ResourceLocation resolveModel(final String location) {
        final ResourceLocation resourcelocation = new ResourceLocation(location);
        // Keeps the namespace and puts a fixed prefix from StringTable2 in front of the path.
        return new ResourceLocation(resourcelocation.getNamespace(), StringTable2.strings[~0x4ae8 & 0xb7] + resourcelocation.getPath());
    }

    public Variant deserialize(final JsonElement element, final Type typeOfT, final JsonDeserializationContext context) {
        return this.parseVariant(element, typeOfT, context);
    }
}
