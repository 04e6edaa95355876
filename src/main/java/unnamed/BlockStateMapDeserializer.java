/*
 * Gson adapter that turns a block-state JSON object into a BlockStateMap. deserialize delegates to
 * parseMap. parseMap takes the nested object stored under a key from StringTable4 and converts
 * each of its members into a VariantList through deserializeEntry. It then hands the resulting
 * list to the BlockStateMap constructor. Single variants are decoded through the context, so the
 * adapter registered for Variant does that work.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class BlockStateMapDeserializer implements JsonDeserializer<BlockStateMap> {

    public BlockStateMap parseMap(final JsonElement json, final Type type, final JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        final List<VariantList> list = this.parseEntries(context, jsonObject);
        return new BlockStateMap(list);
    }

    /**
     * The member name becomes the state name. A JSON array gives one Variant per element in order,
     * and any other value is read as a single Variant, so {"a": [v1, v2], "b": v3} yields lists of
     * two and one.
     */
    protected VariantList deserializeEntry(final JsonDeserializationContext deserializationContext, final Map.Entry<String, JsonElement> entry) {
        final String key = entry.getKey();
        final List<Variant> list = Lists.newArrayList();
        final JsonElement element = entry.getValue();
        if (element.isJsonArray()) {
            final JsonArray array = element.getAsJsonArray();
            for (final JsonElement e : array) {
                final Variant variant = deserializationContext.deserialize(e, Variant.class);
                list.add(variant);
            }
        }
        else {
            final Variant variant2 = deserializationContext.deserialize(element, Variant.class);
            list.add(variant2);
        }
        return new VariantList(key, list);
    }

    protected List<VariantList> parseEntries(final JsonDeserializationContext deserializationContext, final JsonObject object) {
        final JsonObject jsonObject = JsonHelper.getObject(object, StringTable4.strings[0x9af & 0x1767]);
        final List<VariantList> list = Lists.newArrayList();
        // One VariantList is added per member of the nested object, in the JsonObject's iteration
        // order.
        for (final Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            list.add(this.deserializeEntry(deserializationContext, entry));
        }
        return list;
    }

    public BlockStateMap deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        return this.parseMap(element, type, context);
    }
}
