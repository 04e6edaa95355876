/*
 * Static helpers that read typed values out of Gson trees with uniform error messages. The has*
 * methods test for a member of a given kind and return false for a null object or a wrong kind.
 * The get* methods require the key and throw JsonSyntaxException when it is missing. The
 * *OrDefault methods fall back to the default only when the key is absent. Each of these delegates
 * to an as* method, which checks the element's kind and, on a mismatch, throws with the key and a
 * describeElement summary.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import org.apache.commons.lang3.StringUtils;

public class JsonHelper
{
    public static boolean hasString(JsonObject jsonObject, String key)
    {
        // A member holding JsonNull is present but is not a primitive, so this returns false for
        // it.
        return hasPrimitive(jsonObject, key) && jsonObject.getAsJsonPrimitive(key).isString();
    }
    
    public static boolean hasBoolean(JsonObject jsonObject, String key)
    {
        return hasPrimitive(jsonObject, key) && jsonObject.getAsJsonPrimitive(key).isBoolean();
    }
    
    /**
     * The key is used only to build the error message; the check is made on the element itself.
     */
    public static JsonArray asArray(JsonElement jsonElement, String key)
    {
        if (jsonElement.isJsonArray())
        {
            return jsonElement.getAsJsonArray();
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[509] + key + MessageKeys.strings[521] + describeElement(jsonElement));
        }
    }
    
    public static boolean hasArray(JsonObject jsonObject, String key)
    {
        return hasMember(jsonObject, key) && jsonObject.get(key).isJsonArray();
    }
    
    public static float getFloat(JsonObject jsonObject, String key)
    {
        if (jsonObject.has(key))
        {
            return asFloat(jsonObject.get(key), key);
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[511] + key + MessageKeys.strings[516]);
        }
    }
    
    /**
     * Builds a short description for error messages: null and JsonNull map to fixed messages,
     * while arrays, objects, numbers and booleans get a kind-specific prefix around the
     * abbreviated text.
     */
    public static String describeElement(JsonElement jsonElement)
    {
        // This runs before the null check; String.valueOf turns a null element into the text
        // "null", so this line does not fail on null. The text is cut to at most 10 characters.
        String s = StringUtils.abbreviateMiddle(String.valueOf(jsonElement), StringTableQ.strings[319], 10);
        
        if (jsonElement == null)
        {
            return MessageKeys.strings[523];
        }
        else if (jsonElement.isJsonNull())
        {
            return MessageKeys.strings[524];
        }
        else if (jsonElement.isJsonArray())
        {
            return MessageKeys.strings[525] + s + StringTableQ.strings[88];
        }
        else if (jsonElement.isJsonObject())
        {
            return MessageKeys.strings[526] + s + StringTableQ.strings[88];
        }
        else if (jsonElement.isJsonPrimitive())
        {
            JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
            
            if (jsonPrimitive.isNumber())
            {
                return MessageKeys.strings[527] + s + StringTableQ.strings[88];
            }
            else if (jsonPrimitive.isBoolean())
            {
                return MessageKeys.strings[528] + s + StringTableQ.strings[88];
            }
        }
        
        // String primitives reach this point and are described by their abbreviated text alone.
        return s;
    }
    
    public static String getStringOrDefault(JsonObject jsonObject, String key, String defaultValue)
    {
        // A key that is present with a JsonNull value is not treated as absent: asString then
        // throws, because JsonNull is not a primitive.
        return jsonObject.has(key) ? asString(jsonObject.get(key), key) : defaultValue;
    }
    
    /**
     * Accepts any primitive, so numbers and booleans come back in their string form; only arrays,
     * objects and JsonNull throw.
     */
    public static String asString(JsonElement jsonElement, String key)
    {
        if (jsonElement.isJsonPrimitive())
        {
            return jsonElement.getAsString();
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[509] + key + MessageKeys.strings[510] + describeElement(jsonElement));
        }
    }
    
    public static JsonArray getArray(JsonObject jsonObject, String key)
    {
        if (jsonObject.has(key))
        {
            return asArray(jsonObject.get(key), key);
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[511] + key + MessageKeys.strings[522]);
        }
    }
    
    public static JsonObject getObject(JsonObject jsonObject, String key)
    {
        if (jsonObject.has(key))
        {
            return asObject(jsonObject.get(key), key);
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[511] + key + MessageKeys.strings[520]);
        }
    }
    
    public static JsonArray getArrayOrDefault(JsonObject jsonObject, String key, JsonArray defaultValue)
    {
        return jsonObject.has(key) ? asArray(jsonObject.get(key), key) : defaultValue;
    }
    
    /**
     * Unlike hasString, this takes the element directly and makes no null check on an enclosing
     * object.
     */
    public static boolean isString2(JsonElement jsonElement)
    {
        return jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isString();
    }
    
    public static int getInt(JsonObject jsonObject, String key)
    {
        if (jsonObject.has(key))
        {
            return asInt(jsonObject.get(key), key);
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[511] + key + MessageKeys.strings[518]);
        }
    }
    
    public static int asInt(JsonElement jsonElement, String key)
    {
        // Requires a numeric primitive, so a quoted number such as "5" throws here even though its
        // text is numeric.
        if (jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber())
        {
            return jsonElement.getAsInt();
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[509] + key + MessageKeys.strings[517] + describeElement(jsonElement));
        }
    }
    
    public static float getFloatOrDefault(JsonObject jsonObject, String key, float defaultValue)
    {
        return jsonObject.has(key) ? asFloat(jsonObject.get(key), key) : defaultValue;
    }
    
    public static JsonObject asObject(JsonElement jsonElement, String key)
    {
        if (jsonElement.isJsonObject())
        {
            return jsonElement.getAsJsonObject();
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[509] + key + MessageKeys.strings[519] + describeElement(jsonElement));
        }
    }
    
    public static boolean hasPrimitive(JsonObject jsonObject, String key)
    {
        return hasMember(jsonObject, key) && jsonObject.get(key).isJsonPrimitive();
    }
    
    public static String getString(JsonObject jsonObject, String key)
    {
        if (jsonObject.has(key))
        {
            return asString(jsonObject.get(key), key);
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[511] + key + MessageKeys.strings[512]);
        }
    }
    
    public static int getIntOrDefault(JsonObject jsonObject, String key, int defaultValue)
    {
        return jsonObject.has(key) ? asInt(jsonObject.get(key), key) : defaultValue;
    }
    
    /**
     * Checks only for a primitive; Gson's getAsBoolean parses non-boolean primitives by their
     * text, so the string "true" gives true, and the number 1 gives false rather than an error.
     */
    public static boolean asBoolean(JsonElement jsonElement, String key)
    {
        if (jsonElement.isJsonPrimitive())
        {
            return jsonElement.getAsBoolean();
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[509] + key + MessageKeys.strings[513] + describeElement(jsonElement));
        }
    }
    
    public static float asFloat(JsonElement jsonElement, String key)
    {
        if (jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber())
        {
            // Makes the same numeric check as asInt; integer values are accepted too, so 3 reads
            // as 3.0F.
            return jsonElement.getAsFloat();
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[509] + key + MessageKeys.strings[515] + describeElement(jsonElement));
        }
    }
    
    public static boolean hasMember(JsonObject jsonObject, String key)
    {
        // Uses get rather than has so that a null object returns false; a JsonNull member still
        // counts as present.
        return jsonObject != null && jsonObject.get(key) != null;
    }
    
    public static boolean getBooleanOrDefault(JsonObject jsonObject, String key, boolean defaultValue)
    {
        return jsonObject.has(key) ? asBoolean(jsonObject.get(key), key) : defaultValue;
    }
    
    public static boolean getBoolean(JsonObject jsonObject, String key)
    {
        if (jsonObject.has(key))
        {
            return asBoolean(jsonObject.get(key), key);
        }
        else
        {
            throw new JsonSyntaxException(MessageKeys.strings[511] + key + MessageKeys.strings[514]);
        }
    }
    
    public static JsonObject getObjectOrDefault(JsonObject jsonObject, String key, JsonObject defaultValue)
    {
        return jsonObject.has(key) ? asObject(jsonObject.get(key), key) : defaultValue;
    }
}
