/*
 * Converts AmountEntry to and from a JSON object with Gson. One property holds the weight as a
 * number, and another holds the TextComponent, whose conversion is handed to the Gson context. The
 * Gson-facing serialize and deserialize methods only forward to the named worker methods, and
 * getKey returns a key string from StringTable3 for AbstractAdapter.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AmountEntryAdapter extends AbstractAdapter<AmountEntry> implements JsonSerializer<AmountEntry> {
   @Override
   public String getKey() {
      return StringTable3.strings[0x397e & ~0x7e41];
   }

   /**
    * The model is checked before the weight is read. A null result, which Gson's context also
    * returns for an absent property, aborts with JsonParseException, so an entry without a model
    * is never built.
    */
   public AmountEntry deserializeAmountEntry(JsonElement element, Type type, JsonDeserializationContext context) {
      JsonObject json = element.getAsJsonObject();
      TextComponent model = (TextComponent)context.deserialize(json.get(StringTable3.strings[0x31bf & 0x493b]), TextComponent.class);
      if(model == null) {
         throw new JsonParseException(StringTable3.strings[0xd3d & ~0x7c83]);
      } else {
         int weight = JsonHelper.getInt(json, StringTable3.strings[0x5bf & 0x237d]);
         return new AmountEntry(model, weight);
      }
   }

   /**
    * Writes the weight first and then the model, whose JSON form comes from the Gson context. Both
    * property names come from StringTable3.
    */
   public JsonElement serializeAmountEntry(AmountEntry entry, Type type, JsonSerializationContext context) {
      JsonObject json = new JsonObject();
      json.addProperty(StringTable3.strings[0xb3d & 0x17f], Integer.valueOf(entry.getWeight()));
      json.add(StringTable3.strings[0x733b & ~0x7ac4], context.serialize(entry.getModel()));
      return json;
   }

   public JsonElement serialize(AmountEntry entry, Type type, JsonSerializationContext context) {
      return this.serializeAmountEntry(entry, type, context);
   }

   public AmountEntry deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
      return this.deserializeAmountEntry(element, type, context);
   }
}
