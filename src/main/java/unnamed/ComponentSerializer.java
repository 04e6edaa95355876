/*
 * Converts trees of text components to and from JSON through Gson, and holds a static Gson
 * instance that uses this class as the adapter for every TextComponent type, ConfigTypeAdapter for
 * Style and a lowercase enum factory. Reading goes from deserialize into readComponent, which
 * recurses over arrays, sibling lists and format arguments. Writing goes from serialize into
 * writeComponent, which walks the same structure the other way. Style is handed to the Gson
 * context both ways, so a component's style keys share one JSON object with its content keys. The
 * static fromJson and toJson wrap the Gson instance for callers that hold a string or a component.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map.Entry;

public class ComponentSerializer implements JsonDeserializer<TextComponent>, JsonSerializer<TextComponent>
{
	/**
	 * Built once in the static initializer at the end of the class and only read afterwards.
	 */
	private static final Gson gson;

	/**
	 * Builds a component from any JSON shape. A primitive becomes a TextNode of its string value.
	 * An array becomes its first element, with each later element added to it as a sibling. An
	 * object is checked for a fixed series of keys that choose the node type, and then gets its
	 * siblings and style. Any other element, such as JSON null, raises JsonParseException.
	 */
	public TextComponent readComponent(JsonElement json, Type type, JsonDeserializationContext context)
	{
		TextComponent baseComponent = null;

		if (json.isJsonPrimitive())
		{
			return new TextNode(json.getAsString());
		}
		else
		{
			if (!json.isJsonObject())
			{
				if (json.isJsonArray())
				{
					// An empty array leaves baseComponent null, so null is returned. For ["a","b"]
					// the result is TextNode a with TextNode b as its sibling, and any siblings
					// the elements already carry stay attached to them.
					JsonArray jsonarray = json.getAsJsonArray();
					baseComponent = null;

					for (JsonElement jsonelement : jsonarray)
					{
						TextComponent basecomponent1 = this.readComponent(jsonelement, jsonelement.getClass(), context);

						if (baseComponent == null)
						{
							baseComponent = basecomponent1;
						}
						else
						{
							baseComponent.addSibling(basecomponent1);
						}
					}

					return baseComponent;
				}
				else
				{
					throw new JsonParseException(AbilityKeys.strings[~0x7043 & 0x22bc] + json + AbilityKeys.strings[0x3bd & 0x4ebd]);
				}
			}
			else
			{
				JsonObject jsonobject = json.getAsJsonObject();

				// Keys are tested in a fixed order, so an object that carries several of them is
				// read as the first match: TextNode, then FormatComponent, then NamedNode.
				// LiteralNode is the fallback, and it requires its own key.
				if (jsonobject.has(StringTableQ.strings[0x297 & ~0xd09]))
				{
					baseComponent = new TextNode(jsonobject.get(StringTableQ.strings[0x22d6 & 0xb97]).getAsString());
				}
				else if (jsonobject.has(AbilityKeys.strings[0x2bf & 0x2be]))
				{
					String s = jsonobject.get(AbilityKeys.strings[~0x5d41 & 0x6fe]).getAsString();

					if (jsonobject.has(AbilityKeys.strings[~0x7d40 & 0x26ff]))
					{
						JsonArray jsonarray = jsonobject.getAsJsonArray(AbilityKeys.strings[0x2bf & 0x7ff]);
						// Each argument is parsed as a full component. A TextNode with no style
						// and no siblings is then flattened to its raw text, so arguments that
						// were written as plain strings come back as String objects and numbers
						// come back as strings too.
						Object[] aobject = new Object[jsonarray.size()];

						for (int i = 0; i < aobject.length; ++i)
						{
							aobject[i] = this.readComponent(jsonarray.get(i), type, context);

							if (aobject[i] instanceof TextNode)
							{
								TextNode textcomponenttext1 = (TextNode)aobject[i];

								if (textcomponenttext1.getStyle().isEmpty() && textcomponenttext1.getSiblings().isEmpty())
								{
									aobject[i] = textcomponenttext1.getText3();
								}
							}
						}

						baseComponent = new FormatComponent(s, aobject);
					}
					else
					{
						baseComponent = new FormatComponent(s);
					}
				}
				else if (jsonobject.has(AbilityKeys.strings[0x2c0 & ~0x1417]))
				{
					JsonObject jsonobject1 = jsonobject.getAsJsonObject(AbilityKeys.strings[~0x7c3b & 0x6e1]);

					// Both of these inner keys are required. The third key, read below, is
					// optional and is applied through setText only when present.
					if (!jsonobject1.has(StringTableQ.strings[~0x777b & 0x24a6]) || !jsonobject1.has(AbilityKeys.strings[0x2c1 & 0x7cf]))
					{
						throw new JsonParseException(AbilityKeys.strings[~0x353c & 0x2c6]);
					}

					baseComponent = new NamedNode(JsonHelper.getString(jsonobject1, StringTableQ.strings[0x8b5 & ~0x5b7b]), JsonHelper.getString(jsonobject1, AbilityKeys.strings[0x32c3 & 0xec1]));

					if (jsonobject1.has(StringTableQ.strings[0x39f & 0x2e97]))
					{
						((NamedNode)baseComponent).setText(JsonHelper.getString(jsonobject1, StringTableQ.strings[0x42b7 & 0x13df]));
					}
				}
				else
				{
					if (!jsonobject.has(AbilityKeys.strings[0x42c7 & ~0x642c]))
					{
						throw new JsonParseException(AbilityKeys.strings[~0x7401 & 0x52bc] + json + AbilityKeys.strings[0x3fd & ~0x5d42]);
					}

					baseComponent = new LiteralNode(JsonHelper.getString(jsonobject, AbilityKeys.strings[0x3ac3 & 0x6c3]));
				}

				// An explicitly empty sibling array is rejected with JsonParseException, while a
				// missing key just means no siblings.
				if (jsonobject.has(AbilityKeys.strings[~0x7d0b & 0x1bce]))
				{
					JsonArray jsonarray1 = jsonobject.getAsJsonArray(AbilityKeys.strings[0x46e4 & 0x33c6]);

					if (jsonarray1.size() <= 0)
					{
						throw new JsonParseException(AbilityKeys.strings[~0x791a & 0x72c5]);
					}

					for (int j = 0; j < jsonarray1.size(); ++j)
					{
						baseComponent.addSibling(this.readComponent(jsonarray1.get(j), type, context));
					}
				}

				// Style is deserialized from the whole object rather than a nested one, so style
				// keys sit beside the content keys, the same layout writeStyle produces. It is set
				// last, after the siblings are attached.
				baseComponent.setStyle(context.deserialize(json, Style.class));
				return baseComponent;
			}
		}
	};

	/**
	 * Copies the serialized properties of the given style into the target object.
	 */
	private void writeStyle(Style style, JsonObject target, JsonSerializationContext context){
		// The style goes through the context, and so through the registered Style adapter. Each
		// top-level member is then copied into target. If the adapter yields anything other than a
		// JSON object, nothing is copied.
		JsonElement jsonelement = context.serialize(style);

		if (jsonelement.isJsonObject()) {
			JsonObject jsonobject = (JsonObject)jsonelement;
			Iterator iterator = jsonobject.entrySet().iterator();

			while (iterator.hasNext()) {
				Entry<String, JsonElement> entry = (Entry)iterator.next();
				target.add(entry.getKey(), entry.getValue());
			}
		}	
	}

	/**
	 * The compact form, a bare string primitive, is written only for a TextNode with empty style
	 * and no siblings, and readComponent turns a primitive back into a TextNode. Every other
	 * component becomes an object holding style keys first, then a sibling array, then the keys
	 * for its concrete type. Any other TextComponent implementation raises
	 * IllegalArgumentException.
	 */
	public JsonElement writeComponent(TextComponent component, Type type, JsonSerializationContext context){
		if(component instanceof TextNode && component.getStyle().isEmpty() && component.getSiblings().isEmpty()){
			return new JsonPrimitive(((TextNode)component).getText3());
		} else {
			JsonObject jsonobject = new JsonObject();	

			// Style is written only when it is non-empty. readComponent still runs the Style
			// deserializer on every object it reads.
			if (!component.getStyle().isEmpty()) {
				this.writeStyle(component.getStyle(), jsonobject, context);
			}
			if (!component.getSiblings().isEmpty()) {
				JsonArray jsonarray = new JsonArray();

				for (TextComponent iChatComponent : (Iterable<TextComponent>)component.getSiblings()) {
					jsonarray.add(this.writeComponent(iChatComponent, iChatComponent.getClass(), context));
				}

				jsonobject.add(AbilityKeys.strings[0x42c5 & 0x6e6], jsonarray);
			}

			if (component instanceof TextNode) {
				jsonobject.addProperty(StringTableQ.strings[0xa96 & 0x4296], ((TextNode)component).getText3());
			}
			else if (component instanceof FormatComponent) {
				FormatComponent ChatComponentTranslation = (FormatComponent)component;
				jsonobject.addProperty(AbilityKeys.strings[0x12be & ~0x7c40], ChatComponentTranslation.getKey());

				// A null or empty argument array writes no argument key, and readComponent then
				// uses the single-argument FormatComponent constructor.
				if (ChatComponentTranslation.getArgs() != null && ChatComponentTranslation.getArgs().length > 0) {
					JsonArray jsonarray1 = new JsonArray();
					Object[] aobject = ChatComponentTranslation.getArgs();
					int i = aobject.length;

					for (int j = 0; j < i; ++j) {
						Object object = aobject[j];

						// Component arguments recurse. Anything else goes through String.valueOf,
						// so a null argument is written as the string "null" and an Integer 5 is
						// written as "5".
						if (object instanceof TextComponent) {
							jsonarray1.add(this.writeComponent((TextComponent)object, object.getClass(), context));
						}
						else {
							jsonarray1.add(new JsonPrimitive(String.valueOf(object)));
						}
					}

					jsonobject.add(AbilityKeys.strings[0x2ff & ~0x7540], jsonarray1);
				}
			} else if (component instanceof NamedNode) {
				NamedNode ChatComponentScore = (NamedNode)component;
				// The three NamedNode values are grouped in one nested object. When reading it,
				// readComponent requires two of its keys and treats the third as optional.
				JsonObject jsonobject1 = new JsonObject();
				jsonobject1.addProperty(StringTableQ.strings[0x10a6 & 0x59c], ChatComponentScore.getName2());
				jsonobject1.addProperty(AbilityKeys.strings[0x2f3 & 0x3ac1], ChatComponentScore.getValue());
				jsonobject1.addProperty(StringTableQ.strings[0x3d7 & ~0x7d60], ChatComponentScore.getName());
				jsonobject.add(AbilityKeys.strings[0x77c6 & ~0x7536], jsonobject1);
			}else if (component instanceof LiteralNode) {
				LiteralNode ChatComponentText = (LiteralNode)component;
				jsonobject.addProperty(AbilityKeys.strings[~0x7d38 & 0x43fb], ChatComponentText.getText2());
			} else {
				throw new IllegalArgumentException(AbilityKeys.strings[0x2df & 0x6c6] + component + AbilityKeys.strings[0x16c7 & 0x62f7]);
			}

			return jsonobject;
		}
	}

	/**
	 * Both Gson callbacks delegate unchanged, so readComponent and writeComponent also act as the
	 * recursive workers that carry the same context down the tree.
	 */
	public TextComponent deserialize(JsonElement json, Type type, JsonDeserializationContext context)
			throws JsonParseException
			{
		return this.readComponent(json, type, context);
			}
	public JsonElement serialize(TextComponent component, Type type, JsonSerializationContext context)
	{
		return this.writeComponent(component, type, context);
	}

	static
	{
		GsonBuilder gsonbuilder = new GsonBuilder();
		// A type hierarchy adapter covers TextComponent and every implementing class, which is why
		// serialize receives TextNode, FormatComponent, NamedNode or LiteralNode instances
		// directly. The registered ComponentSerializer has no instance fields.
		gsonbuilder.registerTypeHierarchyAdapter(TextComponent.class, new ComponentSerializer());
		gsonbuilder.registerTypeHierarchyAdapter(Style.class, new ConfigTypeAdapter());
		gsonbuilder.registerTypeAdapterFactory(new LowercaseEnumAdapterFactory());
		gson = gsonbuilder.create();
	}

    public static TextComponent fromJson(String json)
    {
        // Gson returns null for a null or empty string without calling the adapter.
        return gson.fromJson(json, TextComponent.class);
    }

	public static String toJson(TextComponent component) {
		return gson.toJson(component);
	}
	
}
