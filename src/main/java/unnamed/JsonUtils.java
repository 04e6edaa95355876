/*
 * Static helpers that read typed values from Gson JSON trees and fall back to a caller-supplied
 * default when the member or element is absent. The single-value readers look a key up in a
 * JsonObject and convert the element with Gson's getAs methods. The array readers take an element
 * that must be a JSON array of exactly the expected length and copy it into a primitive array. The
 * variants without a default pass null, so a missing value comes back as null.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class JsonUtils {

   public static String getString(JsonObject json, String ident) {
      return getStringOr(json, ident, (String)null);
   }

   /**
    * The default is used only when the key is absent; a present element that Gson cannot turn into
    * a string makes the getAs call throw instead.
    */
   public static String getStringOr(JsonObject json, String ident, String _default) {
      JsonElement jsonelement = json.get(ident);
      return jsonelement == null ? _default : jsonelement.getAsString();
   }

   /**
    * Null element returns the default unchanged; a non-array element makes getAsJsonArray throw.
    */
   public static float[] getFloatArrayOr(JsonElement element, int elements, float[] _default) {
      if (element == null) {
         return _default;
      } else {
         JsonArray jsonarray = element.getAsJsonArray();
         // A length mismatch is a parse error, for example elements 3 with [1,2] throws, while
         // [1,2,3] yields {1f,2f,3f}; the message includes the actual size, the expected size and
         // the array itself.
         if (jsonarray.size() != elements) {
            throw new JsonParseException(AbilityKeys.strings[983]+jsonarray.size()+AbilityKeys.strings[984]+elements+AbilityKeys.strings[985]+jsonarray);
         } else {
            float[] afloat = new float[jsonarray.size()];

            for(int i = 0; i < afloat.length; ++i) {
               afloat[i] = jsonarray.get(i).getAsFloat();
            }

            return afloat;
         }
      }
   }

   /**
    * As with the string reader, only a missing key selects the default.
    */
   public static boolean getBooleanOr(JsonObject json, String ident, boolean _default) {
      JsonElement jsonelement = json.get(ident);
      return jsonelement == null ? _default : jsonelement.getAsBoolean();
   }

   public static int[] getIntArray(JsonElement element, int elements) {
      // A null element gives a null result rather than an empty array.
      return getIntArrayOr(element, elements, (int[])null);
   }

   public static float getFloatOr(JsonObject json, String ident, float _default) {
      JsonElement jsonelement = json.get(ident);
      return jsonelement == null ? _default : jsonelement.getAsFloat();
   }

   /**
    * Same shape and size check as the float version, with each entry converted by getAsInt.
    */
   public static int[] getIntArrayOr(JsonElement element, int elements, int[] _default) {
      if (element == null) {
         return _default;
      } else {
         JsonArray jsonarray = element.getAsJsonArray();
         if (jsonarray.size() != elements) {
            throw new JsonParseException(AbilityKeys.strings[983]+jsonarray.size()+AbilityKeys.strings[984]+elements+AbilityKeys.strings[985]+jsonarray);
         } else {
            int[] aint = new int[jsonarray.size()];

            for(int i = 0; i < aint.length; ++i) {
               aint[i] = jsonarray.get(i).getAsInt();
            }

            return aint;
         }
      }
   }

   public static float[] getFloatArray(JsonElement element, int elements) {
      // A null element gives a null result.
      return getFloatArrayOr(element, elements, (float[])null);
   }

}
