/*
 * Gson adapter that builds a ModelBlock from a model JSON object. parseVariant gathers a list of
 * BlockParts, a name string, a map of string properties, a boolean flag and DisplayTransforms. It
 * checks that exactly one of the parts list and the name is present and picks the ModelBlock
 * constructor to match.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class VariantListDeserializer implements JsonDeserializer<ModelBlock> {

    public ModelBlock parseVariant(final JsonElement json, final Type type, final JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        final List<BlockPart> list = this.parseParts(context, jsonObject);
        final String name = this.readName(jsonObject);
        // hasName is true when the name is empty, and hasParts is true when the parts list is
        // empty.
        final boolean hasName = StringUtils.isEmpty(name);
        final boolean hasParts = list.isEmpty();
        // Input with both missing and input with both present are rejected, with different
        // messages, so valid input carries either a name or parts but not both.
        if (hasParts && hasName) {
            throw new JsonParseException(MessageKeys.strings[~0x2d02 & 0xafd]);
        }
        if (!hasName && !hasParts) {
            throw new JsonParseException(MessageKeys.strings[~0x5400 & 0x2fe]);
        }
        final Map<String, String> map = this.readProperties(jsonObject);
        final boolean hasSideLit = this.readFlag(jsonObject);
        // Stays IDENTITY unless the object has the member, in which case the context deserializes
        // it.
        DisplayTransforms displayTransforms = DisplayTransforms.IDENTITY;
        if (jsonObject.has(ExtraStringTable.strings[0x3c3 & 0x21eb])) {
            final JsonObject jsonObject2 = JsonHelper.getObject(jsonObject, ExtraStringTable.strings[0x71ff & 0x7c3]);
            displayTransforms = context.deserialize(jsonObject2, DisplayTransforms.class);
        }
        // With no parts (hasParts true), the name becomes a ResourceLocation for the ModelBlock;
        // otherwise the parts list is used. Both constructors get true as their fourth argument.
        return hasParts ? new ModelBlock(new ResourceLocation(name), map, hasSideLit, true, displayTransforms) : new ModelBlock(list, map, hasSideLit, true, displayTransforms);
    }

    protected List<BlockPart> parseParts(final JsonDeserializationContext deserializationContext, final JsonObject object) {
        final List<BlockPart> list = Lists.newArrayList();
        // Parts are optional, and the list stays empty without the member. Each element is
        // deserialized by the context's adapter for BlockPart, in array order.
        if (object.has(MessageKeys.strings[0x1f33 & ~0x7cf6])) {
            final JsonArray jsonArray = JsonHelper.getArray(object, MessageKeys.strings[~0x7c56 & 0x2301]);
            for (final JsonElement jsonElement : jsonArray) {
                final BlockPart blockPart = deserializationContext.deserialize(jsonElement, BlockPart.class);
                list.add(blockPart);
            }
        }
        return list;
    }

    private String readName(final JsonObject object) {
        // Falls back to a default string from ExtraStringTable when the member is missing.
        return JsonHelper.getStringOrDefault(object, MessageKeys.strings[~0x7c00 & 0x62ff], ExtraStringTable.strings[0x2819 & 0x436]);
    }

    protected boolean readFlag(final JsonObject object) {
        // Defaults to true when absent.
        return JsonHelper.getBooleanOrDefault(object, MessageKeys.strings[~0x38ff & 0x310], true);
    }

    private Map<String, String> readProperties(final JsonObject object) {
        final Map<String, String> map = Maps.newHashMap();
        if (object.has(StringTable3.strings[~0x7dd0 & 0x24f7])) {
            final JsonObject jsonObject = object.getAsJsonObject(StringTable3.strings[~0x5650 & 0x4627]);
            for (final Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                // Each member's value is converted with getAsString before it is stored.
                map.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return map;
    }

    public ModelBlock deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        return this.parseVariant(element, type, context);
    }
}
