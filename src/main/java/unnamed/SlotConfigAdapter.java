/*
 * Builds a SlotConfig from a JSON object with two optional booleans, both defaulting to false, and
 * an optional integer array. Array elements are read in order. Primitives are converted to int, so
 * a JSON string such as "7" gives 7. A primitive that cannot be converted, or an object element,
 * stops parsing with a JsonParseException naming its index. Other elements, such as nested arrays
 * or nulls, are skipped.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

public class SlotConfigAdapter extends AbstractAdapter<SlotConfig> {
   @Override
   public String getKey() {
      return ExtraStringTable.strings[0x1abc & 0x2e];
   }

   public SlotConfig deserializeSlotConfig(JsonElement element, Type type, JsonDeserializationContext context) {
      JsonObject json = element.getAsJsonObject();
      boolean allowDuplicates = JsonHelper.getBooleanOrDefault(json, ShaderStrings.strings[~0x7d11 & 0xac4], false);
      boolean locked = JsonHelper.getBooleanOrDefault(json, ShaderStrings.strings[0x2cd & 0x42c5], false);
      List<Integer> values = Lists.newArrayList();
      // When the key is absent, the list stays empty.
      if(json.has(ShaderStrings.strings[0x2cf & 0x6d6])) {
         try {
            // getAsJsonArray casts the member, so a value that is not an array throws
            // ClassCastException. The catch below turns it into a JsonParseException that shows
            // that value.
            JsonArray array = json.getAsJsonArray(ShaderStrings.strings[0x42de & 0x2c6]);

            for(int i = 0; i < array.size(); ++i) {
               JsonElement entry = array.get(i);
               if(entry.isJsonPrimitive()) {
                  try {
                     values.add(Integer.valueOf(entry.getAsInt()));
                  } catch (NumberFormatException e) {
                     throw new JsonParseException(ShaderStrings.strings[0x43c7 & 0xadf] + i + ShaderStrings.strings[0x2e8 & 0x46cb] + entry, e);
                  }
               } else if(entry.isJsonObject()) {
                  throw new JsonParseException(ShaderStrings.strings[0x23ef & ~0x7d38] + i + ShaderStrings.strings[0x26cc & 0x43e8] + entry);
               }
            }
         } catch (ClassCastException e) {
            throw new JsonParseException(ShaderStrings.strings[0x2cf & 0xec9] + json.get(ShaderStrings.strings[~0x7c31 & 0x5ec6]), e);
         }
      }

      return new SlotConfig(allowDuplicates, locked, values);
   }

   public SlotConfig deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
      return this.deserializeSlotConfig(element, type, context);
   }
}
