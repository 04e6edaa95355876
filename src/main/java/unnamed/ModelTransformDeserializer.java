/*
 * Turns a JSON object into a Transform of rotation, translation and scale vectors, each optional
 * with a default. Translation is divided by 16 and clamped to plus or minus 1.5, scale is clamped
 * to plus or minus 4, and rotation is kept as read.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.lwjgl.util.vector.Vector3f;

class ModelTransformDeserializer implements JsonDeserializer<Transform>
{
    private static final Vector3f defaultRotation = new Vector3f(0.0F, 0.0F, 0.0F);
    private static final Vector3f defaultTranslation = new Vector3f(0.0F, 0.0F, 0.0F);
    private static final Vector3f defaultScale = new Vector3f(1.0F, 1.0F, 1.0F);

    public Transform deserializeTransform(JsonElement element, Type type, JsonDeserializationContext context)
    {
        JsonObject jsonobject = element.getAsJsonObject();
        Vector3f vector3f = readVector3f(jsonobject, DialogMessages.strings[0x27c & ~0x6583], defaultRotation);
        Vector3f vector3f1 = readVector3f(jsonobject, StringTable.strings[0x5312 & 0x231b], defaultTranslation);
        // Multiplying by 0.0625 divides by 16, then each axis is clamped: [32, 0, -40] becomes [2,
        // 0, -2.5] and then [1.5, 0, -1.5].
        vector3f1.scale(0.0625F);
        vector3f1.x = MathHelper.clamp(vector3f1.x, -1.5F, 1.5F);
        vector3f1.y = MathHelper.clamp(vector3f1.y, -1.5F, 1.5F);
        vector3f1.z = MathHelper.clamp(vector3f1.z, -1.5F, 1.5F);
        Vector3f vector3f2 = readVector3f(jsonobject, StringTableQ.strings[~0x3e02 & 0x24ed], defaultScale);
        vector3f2.x = MathHelper.clamp(vector3f2.x, -4.0F, 4.0F);
        vector3f2.y = MathHelper.clamp(vector3f2.y, -4.0F, 4.0F);
        vector3f2.z = MathHelper.clamp(vector3f2.z, -4.0F, 4.0F);
        return new Transform(vector3f, vector3f1, vector3f2);
    }

    private Vector3f readVector3f(JsonObject object, String key, Vector3f fallback)
    {
        // When the key is missing, the shared static default itself is returned, so the caller's
        // scale and clamp act on that instance. With zeros and ones, which sit inside the limits,
        // its values stay the same.
        if (!object.has(key)) return fallback;
        else
        {
            JsonArray jsonarray = JsonHelper.getArray(object, key);

            // Exactly three entries are required; any other count throws JsonParseException naming
            // the key and the size.
            if (jsonarray.size() != 3)
                throw new JsonParseException(DialogMessages.strings[0x2bb & 0x2cb] + key + DialogMessages.strings[0x28f & 0x568c] + jsonarray.size());
            else
            {
                float[] afloat = new float[3];

                // Each entry goes through JsonHelper.asFloat with a label built from the key and
                // the index.
                for (int i = 0; i < afloat.length; ++i)
                    afloat[i] = JsonHelper.asFloat(jsonarray.get(i), key + StringTableQ.strings[0x2e1e & 0x12da] + i + StringTableQ.strings[0x803 & 0x4143]);

                return new Vector3f(afloat[0], afloat[1], afloat[2]);
            }
        }
    }

    public Transform deserialize(JsonElement element, Type type, JsonDeserializationContext context)
    {
        // Gson's entry point, which delegates unchanged.
        return this.deserializeTransform(element, type, context);
    }
}
