/*
 * Parses a JSON object in which each member maps a key to an object describing one LanguageInfo,
 * and gathers them into a HashSet wrapped in EntryCollection. Each value must be an object with
 * non-empty region and name strings and an optional boolean that defaults to false. The first
 * invalid or duplicate entry aborts the whole parse with JsonParseException, and the message
 * embeds that member's key. Only deserialization is offered.
 */
package unnamed;

import com.google.common.collect.Sets;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class EntryCollectionAdapter extends AbstractAdapter<EntryCollection> {
   @Override
   public String getKey() {
      return StringTable3.strings[0x385 & ~0x5878];
   }

   public EntryCollection deserializeEntries(JsonElement element, Type type, JsonDeserializationContext context) {
      JsonObject json = element.getAsJsonObject();
      Set<LanguageInfo> languages = Sets.newHashSet();
      Iterator iterator = json.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         JsonObject object = JsonHelper.asObject((JsonElement)entry.getValue(), StringTable3.strings[0x795 & ~0x5c70]);
         String region = JsonHelper.getString(object, StringTable.strings[0x67f & ~0x6c80]);
         String name = JsonHelper.getString(object, StringTableQ.strings[~0x7f33 & 0xe84]);
         boolean bidirectional = JsonHelper.getBooleanOrDefault(object, MessageKeys.strings[0xcfe & 0xe7], false);
         // JsonHelper accepted empty strings, so emptiness is rejected here, region before name.
         if(region.isEmpty()) {
            throw new JsonParseException(MessageKeys.strings[~0x7f18 & 0x5ee7] + key + MessageKeys.strings[0x10fa & 0x24e8]);
         }

         if(name.isEmpty()) {
            throw new JsonParseException(MessageKeys.strings[0xae7 & 0x10e7] + key + MessageKeys.strings[0x24e9 & ~0x3d04]);
         }

         // Set.add returns false when an equal LanguageInfo is already present. Duplicates
         // therefore depend on LanguageInfo's equals and hashCode, not on the JSON keys, which a
         // JsonObject already keeps distinct.
         if(!languages.add(new LanguageInfo(key, region, name, bidirectional))) {
            throw new JsonParseException(MessageKeys.strings[~0x5d15 & 0x1cea] + key + MessageKeys.strings[0x50eb & 0xeb]);
         }
      }

      return new EntryCollection(languages);
   }

   public EntryCollection deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
      return this.deserializeEntries(element, type, context);
   }
}
