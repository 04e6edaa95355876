/*
 * Converts a ConfigParser to and from one flat JSON object for Gson; deserialize and serialize
 * only forward to fromJson and toJson. fromJson builds a fresh ConfigParser and, in a fixed order,
 * overwrites its float, int and boolean fields with values read under their keys, handing each
 * helper the field's current value as the fallback. toJson writes the same fields in the same
 * order as primitive properties. Every key is an entry of the shared DialogMessages.strings table,
 * picked by a constant index expression, so a field reloads what was saved only when its read and
 * write expressions select the same entry.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Has no fields, so each call depends only on its arguments, the ConfigParser defaults, the
 * DialogMessages table and Biome.firstExcluded.
 */
public class ConfigParserTypeAdapter implements JsonDeserializer<ConfigParser>, JsonSerializer<ConfigParser> {
   public JsonElement serialize(ConfigParser src, Type typeOfSrc, JsonSerializationContext context) {
      // Gson calls this when serializing a ConfigParser that this adapter is registered for; the
      // type and context are passed on unchanged.
      return this.toJson(src, typeOfSrc, context);
   }

   public ConfigParser fromJson(JsonElement src, Type type, JsonDeserializationContext context) {
      // This call sits outside the try below: getAsJsonObject throws IllegalStateException when
      // src is an array, a primitive or JSON null, and that exception reaches the caller instead
      // of producing a default config.
      JsonObject json = src.getAsJsonObject();
      // Every field starts at the value ConfigParser's constructor gives it; each helper below
      // receives that current value as its third argument, so whatever it falls back to for a
      // missing key is the constructor's value, not zero or false.
      ConfigParser config = new ConfigParser();

      try {
         // Float fields are read first, in the order 107, 108, 111, 110, 103 to 105, 100 to 102,
         // 106, 109 and 112 to 115 rather than by field number; toJson writes them in the same
         // sequence.
         config.option107 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x1ce & 0xc5a], config.option107);
         config.option108 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x10db & ~0x37b4], config.option108);
         config.option111 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x5c6c & 0x24e], config.option111);
         // option111 is read before option110, so if that earlier read throws, the catch below
         // leaves both fields at their starting values.
         config.option110 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x126d & 0x69dd], config.option110);
         config.option103 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x3da1 & 0x14e], config.option103);
         config.option104 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x24f & ~0x7ba0], config.option104);
         config.option105 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x850 & ~0x3da1], config.option105);
         config.option100 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x1857 & 0x7d1], config.option100);
         config.option101 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x7ea9 & 0x252], config.option101);
         config.option102 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x49a8 & 0x153], config.option102);
         config.option106 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x42d4 & 0x54], config.option106);
         config.option109 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x3fa8 & 0x29dd], config.option109);
         config.option112 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x745f & ~0x77a9], config.option112);
         config.option113 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[~0x7688 & 0x2257], config.option113);
         config.option114 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x78 & ~0x326], config.option114);
         config.option115 = JsonHelper.getFloatOrDefault(json, DialogMessages.strings[0x2159 & ~0x3120], config.option115);
         // option160 is the first non-float field; from here on, int and boolean reads are
         // interleaved, and each field uses the helper for its own type.
         config.option160 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x3aa1 & 0x387b], config.option160);
         // How a JSON number or string is turned into a boolean here is decided by
         // getBooleanOrDefault, not by this adapter.
         config.option148 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x325b & ~0x7e80], config.option148);
         config.option149 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0xe7c & 0x11df], config.option149);
         config.option157 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x50fd & 0x215d], config.option157);
         config.option150 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x407e & 0x165f], config.option150);
         config.option151 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x215f & ~0x6f20], config.option151);
         config.option152 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[~0x4f1f & 0x471], config.option152);
         config.option153 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x669 & 0x7161], config.option153);
         // option210 is read between option153 and option154, and toJson writes it at the same
         // position, so fields here are not grouped by number.
         config.option210 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x4ea & 0x6872], config.option210);
         config.option154 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[~0x6f9c & 0x5e3], config.option154);
         config.option155 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[~0x359b & 0x2074], config.option155);
         config.option158 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x5a80 & 0xa65], config.option158);
         config.option156 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x4e6 & 0x37e], config.option156);
         config.option159 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x4067 & ~0x4700], config.option159);
         config.option161 = JsonHelper.getBooleanOrDefault(json, DialogMessages.strings[0x7568 & 0x69], config.option161);
         // Whatever this read yields, including the fallback when the key is absent, goes through
         // the range rule below, so a constructor default can also be reset or shifted.
         config.option162 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x3469 & ~0x7f90], config.option162);
         // Out-of-range values reset to -1; values at or above the threshold are shifted by two
         if (config.option162 >= 38 || config.option162 < -1) {
            // This branch is reached for 38 and above and for anything below -1; for example, 40
            // and -5 both become -1. The range test runs before the shift, so a value raised to 38
            // or 39 is never sent back here.
            config.option162 = -1;
         } else if (config.option162 >= Biome.firstExcluded.id) {
            // Values from Biome.firstExcluded.id up to 37 move up by two, so the stored
            // value can reach 39. toJson writes this stored value as it is.
            config.option162 += 2;
         }

         // The remaining reads are all ints and are copied as read, with no range check like the
         // one on option162; any value the helper returns is stored.
         config.option163 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x316e & 0x6ea], config.option163);
         config.option164 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x87b & 0x50eb], config.option164);
         config.option165 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x496e & ~0x5f92], config.option165);
         config.option166 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x246d & 0x197d], config.option166);
         config.option167 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x216e & 0x6ff], config.option167);
         config.option168 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x7f & 0x60ef], config.option168);
         config.option169 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x2270 & 0x10f6], config.option169);
         config.option170 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x58e & 0x471], config.option170);
         config.option171 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x40f2 & 0x2276], config.option171);
         config.option172 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x2277 & 0x1173], config.option172);
         config.option173 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x21f4 & 0x87f], config.option173);
         config.option174 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x187d & 0x6075], config.option174);
         config.option175 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x40f7 & ~0x7281], config.option175);
         config.option176 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x3f08 & 0x47f], config.option176);
         config.option177 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x79 & 0x687e], config.option177);
         config.option178 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7b82 & 0x979], config.option178);
         config.option179 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x6f84 & 0x87a], config.option179);
         config.option180 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7584 & 0x17b], config.option180);
         config.option181 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7d03 & 0x107c], config.option181);
         config.option182 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x5d80 & 0x187d], config.option182);
         config.option183 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x547e & 0x97f], config.option183);
         config.option184 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0xf80 & 0xd7f], config.option184);
         config.option185 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7b7f & 0x438a], config.option185);
         config.option186 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x6ae9 & 0x1485], config.option186);
         config.option187 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x209a & ~0x7739], config.option187);
         config.option189 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x3f7c & 0x14bf], config.option189);
         config.option190 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x294 & ~0x5e11], config.option190);
         config.option191 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x257a & 0x587], config.option191);
         config.option192 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x48e & 0x39c6], config.option192);
         config.option193 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x6338 & 0x2097], config.option193);
         config.option194 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7d46 & 0x208e], config.option194);
         config.option195 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x11e9 & 0x228b], config.option195);
         config.option196 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x5ee & ~0x7d65], config.option196);
         config.option197 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x98b & 0x34af], config.option197);
         config.option198 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x21ae & ~0x7572], config.option198);
         config.option199 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x78d & ~0x730], config.option199);
         config.option200 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x3e71 & 0x30ae], config.option200);
         config.option201 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x7f70 & 0x259f], config.option201);
         config.option202 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0xbd0 & 0x91], config.option202);
         config.option203 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x4e9b & 0xb1], config.option203);
         config.option204 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x4d92 & 0x22f3], config.option204);
         config.option205 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x10d3 & 0x4993], config.option205);
         config.option206 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x894 & 0x21f6], config.option206);
         config.option207 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[~0x6768 & 0x595], config.option207);
         config.option208 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x99f & ~0x6b09], config.option208);
         // This is the last read; only when control passes this line without an exception has
         // every field above been assigned from the JSON or its fallback.
         config.option209 = JsonHelper.getIntOrDefault(json, DialogMessages.strings[0x4b7 & 0x1897], config.option209);
      } catch (Exception e) {
         // Any exception from a helper, the DialogMessages lookup or the read of
         // Biome.firstExcluded ends the reads without a report: the failing field and every field
         // after it keep their starting values, and the partly filled config is still returned
         // below.
         ;
      }

      return config;
   }

   /**
    * Gson's deserializer callback; parsing, fallbacks and the option162 adjustment all live in
    * fromJson.
    */
   public ConfigParser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      return this.fromJson(json, typeOfT, context);
   }

   /**
    * Requires a non-null object, since the first field read would throw NullPointerException.
    * Every field is written on each call, so the output always carries all of these properties,
    * even when a value equals its default.
    */
   public JsonElement toJson(ConfigParser object, Type type, JsonSerializationContext context) {
      // Gson's JsonObject keeps insertion order, so properties come out in the order of the lines
      // below.
      JsonObject json = new JsonObject();
      // Floats are boxed with Float.valueOf and written through addProperty(String, Number); the
      // int fields further down autobox to Integer for that same overload, and the booleans
      // autobox to Boolean for addProperty(String, Boolean).
      json.addProperty(DialogMessages.strings[~0x7f95 & 0x455b], Float.valueOf(object.option107));
      json.addProperty(DialogMessages.strings[~0x67b4 & 0x605b], Float.valueOf(object.option108));
      json.addProperty(DialogMessages.strings[0x405d & 0x20ee], Float.valueOf(object.option111));
      json.addProperty(DialogMessages.strings[0x484d & 0x45d], Float.valueOf(object.option110));
      json.addProperty(DialogMessages.strings[0x24f & ~0x66b1], Float.valueOf(object.option103));
      json.addProperty(DialogMessages.strings[0x48ff & ~0x6bb0], Float.valueOf(object.option104));
      json.addProperty(DialogMessages.strings[~0x6aaf & 0x2258], Float.valueOf(object.option105));
      json.addProperty(DialogMessages.strings[0x451 & ~0x5484], Float.valueOf(object.option100));
      json.addProperty(DialogMessages.strings[0x853 & 0x42d6], Float.valueOf(object.option101));
      json.addProperty(DialogMessages.strings[~0x7ba4 & 0xd3], Float.valueOf(object.option102));
      json.addProperty(DialogMessages.strings[0x2bf4 & 0x4456], Float.valueOf(object.option106));
      json.addProperty(DialogMessages.strings[0x28d5 & ~0x3d8a], Float.valueOf(object.option109));
      json.addProperty(DialogMessages.strings[0x5076 & ~0x5ba8], Float.valueOf(object.option112));
      json.addProperty(DialogMessages.strings[0x5c57 & 0x20d7], Float.valueOf(object.option113));
      json.addProperty(DialogMessages.strings[0x1859 & 0x2258], Float.valueOf(object.option114));
      json.addProperty(DialogMessages.strings[0x2dd & 0x1079], Float.valueOf(object.option115));
      // This is the first non-float property; from here, booleans and ints follow the same
      // interleaved order in which fromJson reads them, field for field.
      json.addProperty(DialogMessages.strings[~0x7b84 & 0x635a], object.option160);
      json.addProperty(DialogMessages.strings[0x27f & ~0x6f24], object.option148);
      json.addProperty(DialogMessages.strings[0x8dc & 0x245f], object.option149);
      json.addProperty(DialogMessages.strings[0x25f & 0x60fd], object.option157);
      json.addProperty(DialogMessages.strings[0x7f & 0xde], object.option150);
      json.addProperty(DialogMessages.strings[0xc5f & 0x235f], object.option151);
      json.addProperty(DialogMessages.strings[~0x7d9b & 0x1860], object.option152);
      json.addProperty(DialogMessages.strings[~0x7996 & 0x3061], object.option153);
      json.addProperty(DialogMessages.strings[0x462 & 0x79e3], object.option210);
      json.addProperty(DialogMessages.strings[0x2e7 & 0x7163], object.option154);
      json.addProperty(DialogMessages.strings[0x6664 & ~0x7e1b], object.option155);
      // option158 sits among the booleans here, as it does in fromJson, and goes through the
      // Number overload, so it is written as a JSON number.
      json.addProperty(DialogMessages.strings[0x165 & ~0x6792], object.option158);
      json.addProperty(DialogMessages.strings[0x2ee & 0x566], object.option156);
      json.addProperty(DialogMessages.strings[0x2367 & ~0x7b08], object.option159);
      json.addProperty(DialogMessages.strings[~0x6f12 & 0x678], object.option161);
      json.addProperty(DialogMessages.strings[0xe9 & 0x979], object.option162);
      // From option163 on, every property is an int written in ascending field number, matching
      // the read order in fromJson.
      json.addProperty(DialogMessages.strings[~0x3e15 & 0x6a], object.option163);
      json.addProperty(DialogMessages.strings[~0x2d00 & 0x56b], object.option164);
      json.addProperty(DialogMessages.strings[0xfc & 0x16c], object.option165);
      json.addProperty(DialogMessages.strings[0x20ef & ~0x7d82], object.option166);
      json.addProperty(DialogMessages.strings[0x3ef & ~0x7f91], object.option167);
      json.addProperty(DialogMessages.strings[0x106f & ~0x7f90], object.option168);
      json.addProperty(DialogMessages.strings[~0x7e87 & 0x2f0], object.option169);
      json.addProperty(DialogMessages.strings[~0x5a8a & 0x73], object.option170);
      json.addProperty(DialogMessages.strings[0x4076 & 0x307a], object.option171);
      json.addProperty(DialogMessages.strings[0x7b & ~0x770c], object.option172);
      json.addProperty(DialogMessages.strings[~0x5783 & 0x50f6], object.option173);
      json.addProperty(DialogMessages.strings[~0x7e8a & 0x75], object.option174);
      json.addProperty(DialogMessages.strings[0x1077 & ~0x3589], object.option175);
      json.addProperty(DialogMessages.strings[~0x7988 & 0x3177], object.option176);
      json.addProperty(DialogMessages.strings[0x4e7a & 0x317d], object.option177);
      json.addProperty(DialogMessages.strings[0x217f & 0x1079], object.option178);
      json.addProperty(DialogMessages.strings[~0x7f05 & 0x77b], object.option179);
      json.addProperty(DialogMessages.strings[0xc7b & 0x43fb], object.option180);
      json.addProperty(DialogMessages.strings[0x107c & ~0x7f83], object.option181);
      json.addProperty(DialogMessages.strings[~0x7f80 & 0x27d], object.option182);
      json.addProperty(DialogMessages.strings[~0x7e01 & 0x3c7e], object.option183);
      json.addProperty(DialogMessages.strings[~0x7f00 & 0x7f], object.option184);
      json.addProperty(DialogMessages.strings[0x29c1 & 0x448e], object.option185);
      json.addProperty(DialogMessages.strings[0x185 & 0x52d9], object.option186);
      json.addProperty(DialogMessages.strings[0x40e2 & ~0x5d79], object.option187);
      json.addProperty(DialogMessages.strings[0x6283 & ~0x7b30], object.option189);
      json.addProperty(DialogMessages.strings[0x1b86 & 0x24b4], object.option190);
      json.addProperty(DialogMessages.strings[0x485 & 0x20ef], object.option191);
      json.addProperty(DialogMessages.strings[0x20c7 & 0x50ae], object.option192);
      json.addProperty(DialogMessages.strings[0x87 & 0x219f], object.option193);
      json.addProperty(DialogMessages.strings[~0x6475 & 0xcc], object.option194);
      json.addProperty(DialogMessages.strings[~0x6f72 & 0xe9], object.option195);
      json.addProperty(DialogMessages.strings[0x8ce & 0x42aa], object.option196);
      json.addProperty(DialogMessages.strings[~0x7274 & 0x408b], object.option197);
      json.addProperty(DialogMessages.strings[0x48c & 0x9be], object.option198);
      json.addProperty(DialogMessages.strings[~0x6c72 & 0x48d], object.option199);
      json.addProperty(DialogMessages.strings[0x558e & ~0x7530], object.option200);
      json.addProperty(DialogMessages.strings[~0x3970 & 0x309f], object.option201);
      json.addProperty(DialogMessages.strings[0x44b2 & 0x2d0], object.option202);
      json.addProperty(DialogMessages.strings[0x6891 & 0x299], object.option203);
      json.addProperty(DialogMessages.strings[0x2092 & ~0x3e60], object.option204);
      json.addProperty(DialogMessages.strings[0x219b & 0x44d7], object.option205);
      json.addProperty(DialogMessages.strings[0x52be & 0x595], object.option206);
      json.addProperty(DialogMessages.strings[~0x7b02 & 0x995], object.option207);
      json.addProperty(DialogMessages.strings[0x297 & 0x96], object.option208);
      // This is the last property, so a field added to ConfigParser is neither saved nor loaded
      // until a line is added both here and in fromJson.
      json.addProperty(DialogMessages.strings[~0x7e68 & 0x6097], object.option209);
      // Each call returns a new JsonObject holding copies of the primitive values, so later edits
      // to it leave the ConfigParser unchanged.
      return json;
   }
}
