/*
 * Turns one model JSON object into a TexturedModel. parseModel checks a type string, then reads a
 * two-int texture size, an entity-texture flag and an array of elements. Each element may copy
 * missing properties from an earlier element named by a reference key, and may register itself
 * under its own id for later elements. parseElement then turns it into a ModelLayer tied to a
 * numbered player body part. parsePart builds the ModelPart2 tree recursively from position,
 * rotation in degrees, optional axis inversion, texture flips, boxes, sprites and children.
 * Missing required values throw JsonParseException; unknown element types and bad references are
 * only logged.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModelJsonParser
{

    /**
     * Maps a body-part name to an index from 0 to 6; null gives 0 silently and an unrecognized
     * name gives 0 with a warning. TexturedModel.getPartByIndex only handles 0 to 5, so 6 yields
     * no body part to follow.
     */
    private static int parseFace(String par0Str)
    {
        if(par0Str == null)
        {
            return 0;
        }

        if(par0Str.equals(StringTableQ.strings[0x5fbf & 0x2bb]))
        {
            return 0;
        }

        if(par0Str.equals(StringTableQ.strings[0x40f3 & ~0x6100]))
        {
            return 1;
        }

        if(par0Str.equals(AttributeKeys.strings[0xa76 & 0x22c5]))
        {
            return 2;
        }

        if(par0Str.equals(AttributeKeys.strings[~0x65a2 & 0x4267]))
        {
            return 3;
        }

        if(par0Str.equals(AttributeKeys.strings[0x246 & 0x125e]))
        {
            return 4;
        }

        if(par0Str.equals(AttributeKeys.strings[~0x6198 & 0x2df]))
        {
            return 5;
        }

        if(par0Str.equals(DialogMessages.strings[~0x6c41 & 0x3be]))
        {
            return 6;
        }
        else
        {
            DisplayHelper.logWarning(AttributeKeys.strings[0x7cd & 0x1a68] + par0Str);
            return 0;
        }
    }

    public static TexturedModel parseModel(JsonObject par0JsonObject)
    {
        String s = JsonUtils.getString(par0JsonObject, DialogMessages.strings[0x23bf & 0x40be]);

        // Any type string other than the expected one aborts this model.
        if(!DisplayHelper.isEqual(s, AttributeKeys.strings[0x22ba & ~0x71c5]))
        {
            throw new JsonParseException(AttributeKeys.strings[0x73b & ~0x55c0] + s);
        }

        // The texture size must be two ints; a null result from getIntArray aborts with the given
        // message.
        int ai[] = JsonUtils.getIntArray(par0JsonObject.get(AttributeKeys.strings[0x2be & 0x237c]), 2);
        requireNonNull(ai, AttributeKeys.strings[0xbbf & 0x423d]);
        Dimension dimension = new Dimension(ai[0], ai[1]);

        boolean flag = JsonUtils.getBooleanOr(par0JsonObject, AttributeKeys.strings[0x23f & 0x4a7e], false);

        JsonArray jsonarray = (JsonArray)par0JsonObject.get(AttributeKeys.strings[0xe3f & 0x223f]);
        requireNonNull(jsonarray, AttributeKeys.strings[0x4244 & 0xfe1]);

        // Maps ids to element objects so that later elements can reference them.
        Map map = new HashMap();

        List list = new ArrayList();

        ArrayList arraylist = new ArrayList();

        for(int i = 0; i < jsonarray.size(); i++)
        {
            JsonObject jsonobject = (JsonObject)jsonarray.get(i);
            String s1 = JsonUtils.getString(jsonobject, AttributeKeys.strings[0x3c1 & 0x2a55]);

            // References can only reach elements earlier in the array, because ids are registered
            // as the loop passes them. An unknown reference drops this element entirely.
            if(s1 != null)
            {
                JsonObject jsonobject1 = (JsonObject)map.get(s1);

                if(jsonobject1 == null)
                {
                    DisplayHelper.logWarning(AttributeKeys.strings[0x4a42 & 0x36b] + s1);
                    continue;
                }
                else
                {
                    // copy every property the referenced element has and this one lacks
                    for(Iterator iterator2 = jsonobject1.entrySet().iterator(); iterator2.hasNext();)
                    {
                        java.util.Map.Entry entry2 = (java.util.Map.Entry)iterator2.next();

                        // The element's own values win: referenced {a:1, b:2} merged into {b:3}
                        // gives {a:1, b:3}. The element object is changed in place, so the merged
                        // form is also what gets registered under its own id below.
                        if(!jsonobject.has((String)entry2.getKey()))
                        {
                            jsonobject.add((String)entry2.getKey(), (JsonElement)entry2.getValue());
                        }
                    }
                }
            }

            String s2 = JsonUtils.getString(jsonobject, StringTableQ.strings[~0x3b1f & 0x31e5]);

            if(s2 != null)
            {
                // The first definition of an id wins; a later duplicate is still parsed as a layer
                // but not registered, and a warning is logged.
                if(!map.containsKey(s2))
                {
                    map.put(s2, jsonobject);
                }
                else
                {
                    DisplayHelper.logWarning(AttributeKeys.strings[~0x3dac & 0x2fc3] + s2);
                }
            }

            ModelLayer powerpart = parseElement(jsonobject, dimension);

            // parseElement returns null for elements of an unexpected type, and those are left
            // out.
            if(powerpart != null)
            {
                list.add(powerpart);
            }
        }

        ModelLayer apowerpart[] = (ModelLayer[])list.toArray(new ModelLayer[0]);
        return new TexturedModel(flag, apowerpart);
    }

    private static ModelPart2 parsePart(JsonObject par0JsonObject, ModelBase par1ModelBase)
    {
        ModelPart2 modelrenderer = new ModelPart2(par1ModelBase);

        // The inversion setting is lower-cased and checked for three substrings, one per axis,
        // with a default string used when it is absent.
        String s = JsonUtils.getStringOr(par0JsonObject, AttributeKeys.strings[0x24b & 0x227f], StringTableQ.strings[0x312 & ~0x7b46]).toLowerCase();

        boolean flag = s.contains(StringTableQ.strings[0xbc & ~0x1a63]);

        boolean flag1 = s.contains(StringTableQ.strings[0x1ebe & ~0x7f61]);

        boolean flag2 = s.contains(StringTableQ.strings[0x60b0 & 0xa2]);

        // The position falls back to {0, 0, 0} when absent.
        float af[] = JsonUtils.getFloatArrayOr(par0JsonObject.get(AbilityKeys.strings[0x23ff & ~0x2941]), 3, new float[3]);

        // inverted axes negate the position along them
        if(flag)
        {
            af[0] = -af[0];
        }

        if(flag1)
        {
            af[1] = -af[1];
        }

        if(flag2)
        {
            af[2] = -af[2];
        }

        float af1[] = JsonUtils.getFloatArrayOr(par0JsonObject.get(AttributeKeys.strings[~0x5cb3 & 0x2dd]), 3, new float[3]);

        // degrees to radians
        for(int i = 0; i < af1.length; i++)
        {
            // For example, 90 becomes 90 / 180 × 3.1415927 ≈ 1.5708 radians.
            af1[i] = af1[i] / 180F * 3.1415927F;
        }

        // Rotations about inverted axes are negated as well, to match the negated position.
        if(flag)
        {
            af1[0] = -af1[0];
        }

        if(flag1)
        {
            af1[1] = -af1[1];
        }

        if(flag2)
        {
            af1[2] = -af1[2];
        }

        modelrenderer.setRotationPoint(af[0], af[1], af[2]);
        modelrenderer.rotateAngleX = af1[0];
        modelrenderer.rotateAngleY = af1[1];
        modelrenderer.rotateAngleZ = af1[2];

        // The lower-cased flip setting is checked for two substrings, which set flipU and flipV.
        String s1 = JsonUtils.getStringOr(par0JsonObject, AttributeKeys.strings[0x34d & 0x427d], StringTableQ.strings[0x2070 & 0xd9c]).toLowerCase();

        boolean flag3 = s1.contains(AttributeKeys.strings[~0x7521 & 0x224f]);

        boolean flag4 = s1.contains(StringTable.strings[0x651d & ~0x7e92]);

        if(flag3)
        {
            modelrenderer.flipU = true;
        }

        if(flag4)
        {
            modelrenderer.flipV = true;
        }

        JsonArray jsonarray = par0JsonObject.getAsJsonArray(AttributeKeys.strings[0x134f & 0x264f]);

        if(jsonarray != null)
        {
            for(int j = 0; j < jsonarray.size(); j++)
            {
                JsonObject jsonobject = jsonarray.get(j).getAsJsonObject();
                // Each box needs a two-int texture offset and six floats: origin x, y, z followed
                // by three sizes. Missing either one aborts the whole model.
                int ai[] = JsonUtils.getIntArray(jsonobject.get(AttributeKeys.strings[0x1253 & 0x4ed0]), 2);

                if(ai == null)
                {
                    throw new JsonParseException(AttributeKeys.strings[~0x7dae & 0x751]);
                }

                float af2[] = JsonUtils.getFloatArray(jsonobject.get(AttributeKeys.strings[0xa7f & 0x4252]), 6);

                if(af2 == null)
                {
                    throw new JsonParseException(AttributeKeys.strings[0x27f3 & ~0x7da8]);
                }

                // mirror the box along inverted axes, keeping its size
                if(flag)
                {
                    // Example: origin 2 and size 4 span 2 to 6; mirrored, the box spans -6 to -2,
                    // so the new origin is -2 - 4 = -6.
                    af2[0] = -af2[0] - af2[3];
                }

                if(flag1)
                {
                    af2[1] = -af2[1] - af2[4];
                }

                if(flag2)
                {
                    af2[2] = -af2[2] - af2[5];
                }

                float f = JsonUtils.getFloatOr(jsonobject, AttributeKeys.strings[0x4a54 & 0x2657], 0.0F);
                modelrenderer.setTextureOffset(ai[0], ai[1]);
                // Sizes are truncated to int, so 2.7 becomes 2. The offset is set just before each
                // box, so every box uses its own texture origin.
                modelrenderer.addBox(af2[0], af2[1], af2[2], (int)af2[3], (int)af2[4], (int)af2[5], f);
            }
        }

        // Sprites use the same layout, required fields, mirroring and truncation as boxes, but are
        // added through addSprite.
        JsonArray jsonarray1 = par0JsonObject.getAsJsonArray(AttributeKeys.strings[0x7d7 & 0x1255]);

        if(jsonarray1 != null)
        {
            for(int k = 0; k < jsonarray1.size(); k++)
            {
                JsonObject jsonobject1 = jsonarray1.get(k).getAsJsonObject();

                int ai1[] = JsonUtils.getIntArray(jsonobject1.get(AttributeKeys.strings[0x42d8 & 0x3f70]), 2);

                if(ai1 == null)
                {
                    throw new JsonParseException(AttributeKeys.strings[~0x2924 & 0x355]);
                }

                float af3[] = JsonUtils.getFloatArray(jsonobject1.get(AttributeKeys.strings[0x256 & ~0x75a4]), 6);

                if(af3 == null)
                {
                    throw new JsonParseException(AttributeKeys.strings[0x2273 & 0x653]);
                }

                if(flag)
                {
                    af3[0] = -af3[0] - af3[3];
                }

                if(flag1)
                {
                    af3[1] = -af3[1] - af3[4];
                }

                if(flag2)
                {
                    af3[2] = -af3[2] - af3[5];
                }

                float f1 = JsonUtils.getFloatOr(jsonobject1, AttributeKeys.strings[0x4376 & 0x1655], 0.0F);
                modelrenderer.setTextureOffset(ai1[0], ai1[1]);
                modelrenderer.addSprite(af3[0], af3[1], af3[2], (int)af3[3], (int)af3[4], (int)af3[5], f1);
            }
        }

        // Both a single child object and an array of children are accepted. Each child is parsed
        // recursively with the same ModelBase, so the whole tree shares one texture size. Each
        // child reads its own inversion and flip settings; the parent's are not passed down.
        JsonObject jsonobject2 = (JsonObject)par0JsonObject.get(AttributeKeys.strings[0x6d6 & ~0x3c81]);

        if(jsonobject2 != null)
        {
            modelrenderer.addChild(parsePart(jsonobject2, par1ModelBase));
        }

        JsonArray jsonarray2 = (JsonArray)par0JsonObject.get(AttributeKeys.strings[0x257 & ~0x79a8]);

        if(jsonarray2 != null)
        {
            for(int l = 0; l < jsonarray2.size(); l++)
            {
                modelrenderer.addChild(parsePart((JsonObject)jsonarray2.get(l), par1ModelBase));
            }
        }

        return modelrenderer;
    }

    private static ModelLayer parseElement(JsonObject par0JsonObject, Dimension par1Dimension)
    {
        // Elements of any type other than the expected one are logged and produce no layer.
        String s = JsonUtils.getString(par0JsonObject, DialogMessages.strings[0x1be & 0x24fe]);

        if(!DisplayHelper.isEqual(s, AttributeKeys.strings[0x3259 & ~0x3116]))
        {
            DisplayHelper.logWarning(AttributeKeys.strings[0x63b & 0x3bb] + s);
            return null;
        }

        String s1 = JsonUtils.getString(par0JsonObject, AttributeKeys.strings[0x25a & ~0x2d95]);
        int i = parseFace(s1);
        // This factor defaults to 1.0, and ModelLayer multiplies its render argument by it.
        float f = JsonUtils.getFloatOr(par0JsonObject, StringTableQ.strings[~0x6b12 & 0xfd], 1.0F);
        // A fresh model base per element carries the texture size into every part of that element.
        ModelBase modelbase = new FlagDefaults();
        modelbase.textureWidth = par1Dimension.width;
        modelbase.textureHeight = par1Dimension.height;
        ModelPart2 modelrenderer = parsePart(par0JsonObject, modelbase);

        return new ModelLayer(i, f, modelrenderer);
    }

    private static void requireNonNull(Object par0Obj, String par1Str)
    {
        if(par0Obj == null)
        {
            throw new JsonParseException(par1Str);
        }
        else
        {
            return;
        }
    }
}
