package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that maps ConfigParser to and from a flat JSON object. Every key is taken from
 * StringConstants.strings at an index built from a masked constant. The read side and the write
 * side use separate index expressions for the same field, so a key change must be made in both
 * methods.
 */
public class ConfigParserTypeAdapter implements JsonDeserializer<ConfigParser>, JsonSerializer<ConfigParser> {
   /**
    * Gson's serializer entry point. It only forwards to toJson.
    */
   public JsonElement serialize(ConfigParser src, Type typeOfSrc, JsonSerializationContext context) {
      return this.toJson(src, typeOfSrc, context);
   }

   /**
    * Builds a fresh ConfigParser and overwrites its fields one by one from the JSON object. For
    * every field, the value the constructor gave it is passed as the fallback. getAsJsonObject
    * runs outside the try, so input that is not a JSON object makes Gson throw before any field is
    * read.
    */
   public ConfigParser fromJson(JsonElement src, Type type, JsonDeserializationContext context) {
      JsonObject json = src.getAsJsonObject();
      ConfigParser config = new ConfigParser();

      // The reads run in this exact order inside one try. If one read throws, the catch ends the
      // whole sequence. Fields read before that point keep their parsed values, and every later
      // field keeps its constructor value.
      try {
         // Sixteen float fields come first, then a mix of int and boolean fields. The helper must
         // match each field's type.
         config.floatValue1 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x1ce & 0xc5a], config.floatValue1);
         config.floatValue2 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x10db & ~0x37b4], config.floatValue2);
         config.floatValue3 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x5c6c & 0x24e], config.floatValue3);
         config.floatValue4 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x126d & 0x69dd], config.floatValue4);
         config.floatValue5 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x3da1 & 0x14e], config.floatValue5);
         config.floatValue6 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x24f & ~0x7ba0], config.floatValue6);
         config.floatValue7 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x850 & ~0x3da1], config.floatValue7);
         config.floatValue8 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x1857 & 0x7d1], config.floatValue8);
         config.floatValue9 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x7ea9 & 0x252], config.floatValue9);
         config.floatValue10 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x49a8 & 0x153], config.floatValue10);
         config.floatValue11 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x42d4 & 0x54], config.floatValue11);
         config.floatValue12 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x3fa8 & 0x29dd], config.floatValue12);
         config.floatValue13 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x745f & ~0x77a9], config.floatValue13);
         config.floatValue14 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x7688 & 0x2257], config.floatValue14);
         config.floatValue15 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x78 & ~0x326], config.floatValue15);
         config.floatValue16 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x2159 & ~0x3120], config.floatValue16);
         config.intValue1 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x3aa1 & 0x387b], config.intValue1);
         config.boolValue1 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x325b & ~0x7e80], config.boolValue1);
         config.boolValue2 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0xe7c & 0x11df], config.boolValue2);
         config.intValue2 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x50fd & 0x215d], config.intValue2);
         config.boolValue3 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x407e & 0x165f], config.boolValue3);
         config.boolValue4 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x215f & ~0x6f20], config.boolValue4);
         config.boolValue5 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[~0x4f1f & 0x471], config.boolValue5);
         config.boolValue6 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x669 & 0x7161], config.boolValue6);
         config.boolValue7 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x4ea & 0x6872], config.boolValue7);
         config.boolValue8 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[~0x6f9c & 0x5e3], config.boolValue8);
         config.boolValue9 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[~0x359b & 0x2074], config.boolValue9);
         config.intValue3 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x5a80 & 0xa65], config.intValue3);
         config.boolValue10 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x4e6 & 0x37e], config.boolValue10);
         config.intValue4 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x4067 & ~0x4700], config.intValue4);
         config.boolValue11 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x7568 & 0x69], config.boolValue11);
         // This is the only field that gets post-processing. The check must stay right after this
         // read and before any code that uses intValue5.
         config.intValue5 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x3469 & ~0x7f90], config.intValue5);
         // Out-of-range values reset to -1; values at or above the threshold are shifted by two
         if (config.intValue5 >= 38 || config.intValue5 < -1) {
            // Example: 38 or -2 both become -1, and -1 itself passes through unchanged.
            config.intValue5 = -1;
         } else if (config.intValue5 >= Biome.defaults.shiftThreshold) {
            // Values from Biome.defaults.shiftThreshold up to 37 move up by two, so the stored
            // value can reach 39. toJson writes this stored value as it is.
            config.intValue5 += 2;
         }

         config.intValue6 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x316e & 0x6ea], config.intValue6);
         config.intValue7 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x87b & 0x50eb], config.intValue7);
         config.intValue8 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x496e & ~0x5f92], config.intValue8);
         config.intValue9 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x246d & 0x197d], config.intValue9);
         config.intValue10 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x216e & 0x6ff], config.intValue10);
         config.intValue11 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x7f & 0x60ef], config.intValue11);
         config.intValue12 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x2270 & 0x10f6], config.intValue12);
         config.intValue13 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x58e & 0x471], config.intValue13);
         config.intValue14 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x40f2 & 0x2276], config.intValue14);
         config.intValue15 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x2277 & 0x1173], config.intValue15);
         config.intValue16 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x21f4 & 0x87f], config.intValue16);
         config.intValue17 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x187d & 0x6075], config.intValue17);
         config.intValue18 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x40f7 & ~0x7281], config.intValue18);
         config.intValue19 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x3f08 & 0x47f], config.intValue19);
         config.intValue20 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x79 & 0x687e], config.intValue20);
         config.intValue21 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7b82 & 0x979], config.intValue21);
         config.intValue22 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x6f84 & 0x87a], config.intValue22);
         config.intValue23 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7584 & 0x17b], config.intValue23);
         config.intValue24 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7d03 & 0x107c], config.intValue24);
         config.intValue25 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x5d80 & 0x187d], config.intValue25);
         config.intValue26 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x547e & 0x97f], config.intValue26);
         config.intValue27 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0xf80 & 0xd7f], config.intValue27);
         config.intValue28 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7b7f & 0x438a], config.intValue28);
         config.intValue29 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x6ae9 & 0x1485], config.intValue29);
         config.intValue30 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x209a & ~0x7739], config.intValue30);
         config.intValue31 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x3f7c & 0x14bf], config.intValue31);
         config.intValue32 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x294 & ~0x5e11], config.intValue32);
         config.intValue33 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x257a & 0x587], config.intValue33);
         config.intValue34 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x48e & 0x39c6], config.intValue34);
         config.intValue35 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x6338 & 0x2097], config.intValue35);
         config.intValue36 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7d46 & 0x208e], config.intValue36);
         config.intValue37 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x11e9 & 0x228b], config.intValue37);
         config.intValue38 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x5ee & ~0x7d65], config.intValue38);
         config.intValue39 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x98b & 0x34af], config.intValue39);
         config.intValue40 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x21ae & ~0x7572], config.intValue40);
         config.intValue41 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x78d & ~0x730], config.intValue41);
         config.intValue42 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x3e71 & 0x30ae], config.intValue42);
         config.intValue43 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7f70 & 0x259f], config.intValue43);
         config.intValue44 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0xbd0 & 0x91], config.intValue44);
         config.intValue45 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x4e9b & 0xb1], config.intValue45);
         config.intValue46 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x4d92 & 0x22f3], config.intValue46);
         config.intValue47 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x10d3 & 0x4993], config.intValue47);
         config.intValue48 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x894 & 0x21f6], config.intValue48);
         config.intValue49 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x6768 & 0x595], config.intValue49);
         config.intValue50 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x99f & ~0x6b09], config.intValue50);
         config.intValue51 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x4b7 & 0x1897], config.intValue51);
      } catch (Exception e) {
         ;
      }

      // The result is never null once getAsJsonObject has succeeded.
      return config;
   }

   /**
    * Gson's deserializer entry point. It only forwards to fromJson.
    */
   public ConfigParser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      return this.fromJson(json, typeOfT, context);
   }

   /**
    * Writes every field on each call, so the output always carries all keys, whatever the input
    * held. A null object fails on the first field access.
    */
   public JsonElement toJson(ConfigParser object, Type type, JsonSerializationContext context) {
      JsonObject json = new JsonObject();
      // The float fields are boxed with Float.valueOf because the addProperty overloads take a
      // Number. The int fields further down are autoboxed, and the booleans use the Boolean
      // overload.
      json.addProperty(DialogMessages.strings[~0x7f95 & 0x455b], Float.valueOf(object.floatValue1));
      json.addProperty(DialogMessages.strings[~0x67b4 & 0x605b], Float.valueOf(object.floatValue2));
      json.addProperty(DialogMessages.strings[0x405d & 0x20ee], Float.valueOf(object.floatValue3));
      json.addProperty(DialogMessages.strings[0x484d & 0x45d], Float.valueOf(object.floatValue4));
      json.addProperty(DialogMessages.strings[0x24f & ~0x66b1], Float.valueOf(object.floatValue5));
      json.addProperty(DialogMessages.strings[0x48ff & ~0x6bb0], Float.valueOf(object.floatValue6));
      json.addProperty(DialogMessages.strings[~0x6aaf & 0x2258], Float.valueOf(object.floatValue7));
      json.addProperty(DialogMessages.strings[0x451 & ~0x5484], Float.valueOf(object.floatValue8));
      json.addProperty(DialogMessages.strings[0x853 & 0x42d6], Float.valueOf(object.floatValue9));
      json.addProperty(DialogMessages.strings[~0x7ba4 & 0xd3], Float.valueOf(object.floatValue10));
      json.addProperty(DialogMessages.strings[0x2bf4 & 0x4456], Float.valueOf(object.floatValue11));
      json.addProperty(DialogMessages.strings[0x28d5 & ~0x3d8a], Float.valueOf(object.floatValue12));
      json.addProperty(DialogMessages.strings[0x5076 & ~0x5ba8], Float.valueOf(object.floatValue13));
      json.addProperty(DialogMessages.strings[0x5c57 & 0x20d7], Float.valueOf(object.floatValue14));
      json.addProperty(DialogMessages.strings[0x1859 & 0x2258], Float.valueOf(object.floatValue15));
      json.addProperty(DialogMessages.strings[0x2dd & 0x1079], Float.valueOf(object.floatValue16));
      json.addProperty(DialogMessages.strings[~0x7b84 & 0x635a], object.intValue1);
      json.addProperty(DialogMessages.strings[0x27f & ~0x6f24], object.boolValue1);
      json.addProperty(DialogMessages.strings[0x8dc & 0x245f], object.boolValue2);
      json.addProperty(DialogMessages.strings[0x25f & 0x60fd], object.intValue2);
      json.addProperty(DialogMessages.strings[0x7f & 0xde], object.boolValue3);
      json.addProperty(DialogMessages.strings[0xc5f & 0x235f], object.boolValue4);
      json.addProperty(DialogMessages.strings[~0x7d9b & 0x1860], object.boolValue5);
      json.addProperty(DialogMessages.strings[~0x7996 & 0x3061], object.boolValue6);
      json.addProperty(DialogMessages.strings[0x462 & 0x79e3], object.boolValue7);
      json.addProperty(DialogMessages.strings[0x2e7 & 0x7163], object.boolValue8);
      json.addProperty(DialogMessages.strings[0x6664 & ~0x7e1b], object.boolValue9);
      json.addProperty(DialogMessages.strings[0x165 & ~0x6792], object.intValue3);
      json.addProperty(DialogMessages.strings[0x2ee & 0x566], object.boolValue10);
      json.addProperty(DialogMessages.strings[0x2367 & ~0x7b08], object.intValue4);
      json.addProperty(DialogMessages.strings[~0x6f12 & 0x678], object.boolValue11);
      json.addProperty(DialogMessages.strings[0xe9 & 0x979], object.intValue5);
      json.addProperty(DialogMessages.strings[~0x3e15 & 0x6a], object.intValue6);
      json.addProperty(DialogMessages.strings[~0x2d00 & 0x56b], object.intValue7);
      json.addProperty(DialogMessages.strings[0xfc & 0x16c], object.intValue8);
      json.addProperty(DialogMessages.strings[0x20ef & ~0x7d82], object.intValue9);
      json.addProperty(DialogMessages.strings[0x3ef & ~0x7f91], object.intValue10);
      json.addProperty(DialogMessages.strings[0x106f & ~0x7f90], object.intValue11);
      json.addProperty(DialogMessages.strings[~0x7e87 & 0x2f0], object.intValue12);
      json.addProperty(DialogMessages.strings[~0x5a8a & 0x73], object.intValue13);
      json.addProperty(DialogMessages.strings[0x4076 & 0x307a], object.intValue14);
      json.addProperty(DialogMessages.strings[0x7b & ~0x770c], object.intValue15);
      json.addProperty(DialogMessages.strings[~0x5783 & 0x50f6], object.intValue16);
      json.addProperty(DialogMessages.strings[~0x7e8a & 0x75], object.intValue17);
      json.addProperty(DialogMessages.strings[0x1077 & ~0x3589], object.intValue18);
      json.addProperty(DialogMessages.strings[~0x7988 & 0x3177], object.intValue19);
      json.addProperty(DialogMessages.strings[0x4e7a & 0x317d], object.intValue20);
      json.addProperty(DialogMessages.strings[0x217f & 0x1079], object.intValue21);
      json.addProperty(DialogMessages.strings[~0x7f05 & 0x77b], object.intValue22);
      json.addProperty(DialogMessages.strings[0xc7b & 0x43fb], object.intValue23);
      json.addProperty(DialogMessages.strings[0x107c & ~0x7f83], object.intValue24);
      json.addProperty(DialogMessages.strings[~0x7f80 & 0x27d], object.intValue25);
      json.addProperty(DialogMessages.strings[~0x7e01 & 0x3c7e], object.intValue26);
      json.addProperty(DialogMessages.strings[~0x7f00 & 0x7f], object.intValue27);
      json.addProperty(DialogMessages.strings[0x29c1 & 0x448e], object.intValue28);
      json.addProperty(DialogMessages.strings[0x185 & 0x52d9], object.intValue29);
      json.addProperty(DialogMessages.strings[0x40e2 & ~0x5d79], object.intValue30);
      json.addProperty(DialogMessages.strings[0x6283 & ~0x7b30], object.intValue31);
      json.addProperty(DialogMessages.strings[0x1b86 & 0x24b4], object.intValue32);
      json.addProperty(DialogMessages.strings[0x485 & 0x20ef], object.intValue33);
      json.addProperty(DialogMessages.strings[0x20c7 & 0x50ae], object.intValue34);
      json.addProperty(DialogMessages.strings[0x87 & 0x219f], object.intValue35);
      json.addProperty(DialogMessages.strings[~0x6475 & 0xcc], object.intValue36);
      json.addProperty(DialogMessages.strings[~0x6f72 & 0xe9], object.intValue37);
      json.addProperty(DialogMessages.strings[0x8ce & 0x42aa], object.intValue38);
      json.addProperty(DialogMessages.strings[~0x7274 & 0x408b], object.intValue39);
      json.addProperty(DialogMessages.strings[0x48c & 0x9be], object.intValue40);
      json.addProperty(DialogMessages.strings[~0x6c72 & 0x48d], object.intValue41);
      json.addProperty(DialogMessages.strings[0x558e & ~0x7530], object.intValue42);
      json.addProperty(DialogMessages.strings[~0x3970 & 0x309f], object.intValue43);
      json.addProperty(DialogMessages.strings[0x44b2 & 0x2d0], object.intValue44);
      json.addProperty(DialogMessages.strings[0x6891 & 0x299], object.intValue45);
      json.addProperty(DialogMessages.strings[0x2092 & ~0x3e60], object.intValue46);
      json.addProperty(DialogMessages.strings[0x219b & 0x44d7], object.intValue47);
      json.addProperty(DialogMessages.strings[0x52be & 0x595], object.intValue48);
      json.addProperty(DialogMessages.strings[~0x7b02 & 0x995], object.intValue49);
      json.addProperty(DialogMessages.strings[0x297 & 0x96], object.intValue50);
      json.addProperty(DialogMessages.strings[~0x7e68 & 0x6097], object.intValue51);
      return json;
   }
}
