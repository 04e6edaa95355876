/*
 * Converts Style values to and from JSON objects for Gson, implementing both the serializer and
 * the deserializer for that type. Reading fills each Style field only when its key is present, so
 * absent keys leave fields null. Writing emits a key only for non-null fields, so reading back
 * written output restores the same set fields. Colors and hover text are handed to the Gson
 * context. Click and hover events are nested objects that hold a type name and a value under the
 * same two inner keys.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ConfigTypeAdapter implements JsonDeserializer<Style>, JsonSerializer<Style>
{
    /**
     * Returns null for any element that is not a JSON object, such as an array, a primitive or
     * JsonNull, so a wrongly shaped input gives no Style instead of an exception.
     */
    public Style deserializeConfig(JsonElement elem, Type type, JsonDeserializationContext context)
    {
        if (elem.isJsonObject())
        {
            Style style = new Style();
            JsonObject jsonobject = elem.getAsJsonObject();
            
            if (jsonobject == null)
            {
                return null;
            }
            else
            {
                if (jsonobject.has(AbilityKeys.strings[57]))
                {
                    // The flags use boxed Boolean so that null can mean unset, which is distinct
                    // from an explicit false; the serializer relies on that null to skip the key.
                    style.obfuscated = Boolean.valueOf(jsonobject.get(AbilityKeys.strings[57]).getAsBoolean());
                }
                
                if (jsonobject.has(AbilityKeys.strings[58]))
                {
                    style.bold = Boolean.valueOf(jsonobject.get(AbilityKeys.strings[58]).getAsBoolean());
                }
                
                if (jsonobject.has(AbilityKeys.strings[59]))
                {
                    style.strikethrough = Boolean.valueOf(jsonobject.get(AbilityKeys.strings[59]).getAsBoolean());
                }
                
                if (jsonobject.has(AbilityKeys.strings[60]))
                {
                    style.italic = Boolean.valueOf(jsonobject.get(AbilityKeys.strings[60]).getAsBoolean());
                }
                
                if (jsonobject.has(AbilityKeys.strings[61]))
                {
                    style.underlined = Boolean.valueOf(jsonobject.get(AbilityKeys.strings[61]).getAsBoolean());
                }
                
                if (jsonobject.has(StringTableQ.strings[487]))
                {
                    // Color parsing goes through the context, so whichever adapter Gson holds for
                    // ChatColor decides what form is accepted.
                    style.color = (ChatColor) context.deserialize(jsonobject.get(StringTableQ.strings[487]), ChatColor.class);
                }
                
                if (jsonobject.has(AbilityKeys.strings[62]))
                {
                    style.insertion = jsonobject.get(AbilityKeys.strings[62]).getAsString();
                }
                
                JsonObject jsonobject2;
                
                if (jsonobject.has(AbilityKeys.strings[63]))
                {
                    jsonobject2 = jsonobject.getAsJsonObject(AbilityKeys.strings[63]);
                    
                    if (jsonobject2 != null)
                    {
                        // getAsJsonPrimitive yields null for a missing inner key, and the
                        // conditional expressions turn that into a null kind or value instead of
                        // throwing.
                        JsonPrimitive jsonelement1 = jsonobject2.getAsJsonPrimitive(DialogMessages.strings[895]);
                        ResourceKind resourcekind = jsonelement1 == null ? null : ResourceKind.byName(jsonelement1.getAsString());
                        JsonPrimitive jsonelement2 = jsonobject2.getAsJsonPrimitive(StringTableQ.strings[663]);
                        String s3 = jsonelement2 == null ? null : jsonelement2.getAsString();
                        
                        // The click event is kept only when both parts are present, the name
                        // resolves and the kind reports itself allowed; otherwise only the click
                        // event is dropped, and the rest of the style still loads.
                        if (resourcekind != null && s3 != null && resourcekind.isAllowed())
                        {
                            style.clickEvent = new NamedKey(resourcekind, s3);
                        }
                    }
                }
                
                if (jsonobject.has(AbilityKeys.strings[64]))
                {
                    jsonobject2 = jsonobject.getAsJsonObject(AbilityKeys.strings[64]);
                    
                    if (jsonobject2 != null)
                    {
                        JsonPrimitive jsonelement5 = jsonobject2.getAsJsonPrimitive(DialogMessages.strings[895]);
                        HoverAction resourcecategory = jsonelement5 == null ? null : HoverAction.byName(jsonelement5.getAsString());
                        // Here the value is a full text component, parsed recursively through the
                        // context rather than read as a string.
                        TextComponent itextcomponent = (TextComponent) context.deserialize(jsonobject2.get(StringTableQ.strings[663]), TextComponent.class);
                        
                        // As with clicks, an unresolved or disallowed action, or text that does
                        // not come back, drops only the hover event.
                        if (resourcecategory != null && itextcomponent != null && resourcecategory.isAllowed())
                        {
                            style.hoverEvent = new Pair2<HoverAction, TextComponent>(resourcecategory, itextcomponent);
                        }
                    }
                }
                
                return style;
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Returns null instead of an empty object when style.isEmpty() is true, so an unstyled value
     * produces no style JSON.
     */
    public JsonElement serializeConfig(Style style, Type type, JsonSerializationContext context)
    {
        if (style.isEmpty())
        {
            return null;
        }
        else
        {
            JsonObject jsonobject = new JsonObject();
            
            if (style.obfuscated != null)
            {
                jsonobject.addProperty(AbilityKeys.strings[57], style.obfuscated);
            }
            
            if (style.bold != null)
            {
                jsonobject.addProperty(AbilityKeys.strings[58], style.bold);
            }
            
            if (style.strikethrough != null)
            {
                jsonobject.addProperty(AbilityKeys.strings[59], style.strikethrough);
            }
            
            if (style.italic != null)
            {
                jsonobject.addProperty(AbilityKeys.strings[60], style.italic);
            }
            
            if (style.underlined != null)
            {
                jsonobject.addProperty(AbilityKeys.strings[61], style.underlined);
            }
            
            if (style.color != null)
            {
                jsonobject.add(StringTableQ.strings[487], context.serialize(style.color));
            }
            
            if (style.insertion != null)
            {
                // For a String, context.serialize yields a JSON string primitive, which matches
                // the getAsString call on read.
                jsonobject.add(AbilityKeys.strings[62], context.serialize(style.insertion));
            }
            
            JsonObject jsonobject2;
            
            if (style.clickEvent != null)
            {
                jsonobject2 = new JsonObject();
                // The kind's name must resolve back through ResourceKind.byName, and the value is
                // written as a plain string, which matches the two primitives the reader expects.
                jsonobject2.addProperty(DialogMessages.strings[895], style.clickEvent.getType().getName());
                jsonobject2.addProperty(StringTableQ.strings[663], style.clickEvent.getName());
                jsonobject.add(AbilityKeys.strings[63], jsonobject2);
            }
            
            if (style.hoverEvent != null)
            {
                jsonobject2 = new JsonObject();
                // Likewise, the hover type name must resolve through HoverAction.byName on
                // read.
                jsonobject2.addProperty(DialogMessages.strings[895], ((HoverAction) style.hoverEvent.getLeft()).getName());
                // Hover text is serialized by the context as a nested component, mirroring the
                // context.deserialize call on read.
                jsonobject2.add(StringTableQ.strings[663], context.serialize(style.hoverEvent.getRight()));
                jsonobject.add(AbilityKeys.strings[64], jsonobject2);
            }
            
            return jsonobject;
        }
    }
    
    /**
     * Both Gson entry points only delegate, so the logic lives in the two Config methods, which
     * can also be called directly.
     */
    @Override
    public JsonElement serialize(Style style, Type type, JsonSerializationContext context)
    {
        return this.serializeConfig(style, type, context);
    }
    
    @Override
    public Style deserialize(JsonElement elem, Type type, JsonDeserializationContext context)
    {
        return this.deserializeConfig(elem, type, context);
    }
}
