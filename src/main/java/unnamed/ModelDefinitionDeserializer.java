/*
 * Turns one JSON object into a ModelDefinition for the Gson instance in ModelManager. Top-level
 * fields give the boolean flag (default false) and the category name (default MASTER's name), and
 * an optional array gives the elements. Each element is either a bare string, used as its name, or
 * an object with a required name and optional fields. Validate failures throw runtime exceptions
 * out of parse. ModelManager reads a whole file in one Gson call, so one bad element drops every
 * definition in that file.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.apache.commons.lang3.Validate;

public class ModelDefinitionDeserializer implements JsonDeserializer<ModelDefinition>
{
	public ModelDefinition parse(JsonElement json, Type typeOfT, JsonDeserializationContext context)
	{
		JsonObject object = JsonHelper.asObject(json, StringTable2.strings[0x1c5f & 0x237f]);
		ModelDefinition definition = new ModelDefinition();

		definition.setAmbientOcclusion(JsonHelper.getBooleanOrDefault(object, DialogMessages.strings[0x39c & 0x43bf], false));

		// If fromName yields null, Validate.notNull below throws and the definition is discarded.
		ItemIcons category = ItemIcons.fromName(JsonHelper.getStringOrDefault(object, StringTable2.strings[0x1662 & 0x4960], ItemIcons.MASTER.getName()));

		definition.setType(category);
		Validate.notNull(category, StringTable2.strings[0x73 & ~0x6f1a], new Object[0]);

		JsonArray array;

		if (object.has(StringTable2.strings[~0x7b94 & 0x5076]))
		{
			array = JsonHelper.getArray(object, StringTable2.strings[0x4866 & 0x2e3]);

			for (int i = 0; i < array.size(); i++)
			{
				JsonElement element = array.get(i);
				ModelElement item = new ModelElement();

				// A plain string element sets only the name; type, scales and weight keep
				// ModelElement's defaults.
				if (JsonHelper.isString2(element))
				{
					item.setName(JsonHelper.asString(element, MessageKeys.strings[0x137b & ~0x7ca4]));
				}
				else
				{
					JsonObject elementObject = JsonHelper.asObject(element, MessageKeys.strings[0x43fb & 0x75f]);

					item.setName(JsonHelper.getString(elementObject, StringTableQ.strings[0x1094 & 0x24ae]));

					if (elementObject.has(DialogMessages.strings[~0x5d41 & 0xcbe]))
					{
						ElementType elementType = ElementType.fromName(JsonHelper.getString(elementObject, DialogMessages.strings[0x8be & 0x25be]));

						Validate.notNull(elementType, StringTable2.strings[0x7e3 & 0x2063], new Object[0]);

						item.setElementType(elementType);
					}

					if (elementObject.has(StringTable2.strings[0xee4 & 0x6066]))
					{
						// This value is stored with setAlpha and must be strictly positive; 0 or a
						// negative value makes Validate.isTrue throw IllegalArgumentException.
						float pitch = JsonHelper.getFloat(elementObject, StringTable2.strings[~0x7b1a & 0x96e]);

						Validate.isTrue(pitch > 0.0F, StringTable2.strings[0x4fd & ~0x1698], new Object[0]);

						item.setAlpha(pitch);
					}

					if (elementObject.has(StringTable2.strings[0x1977 & 0x20e6]))
					{
						// Stored with setMultiplier; it must also be above 0.
						float volume = JsonHelper.getFloat(elementObject, StringTable2.strings[~0x5388 & 0x36e]);

						Validate.isTrue(volume > 0.0F, StringTable2.strings[~0x6f18 & 0x26f], new Object[0]);

						item.setMultiplier(volume);
					}

					if (elementObject.has(StringTable.strings[0x3a6f & ~0x7f50]))
					{
						// Weight must be at least 1, so no element gets a zero share in
						// WeightedList2.pickRandom.
						int weight = JsonHelper.getInt(elementObject, StringTable.strings[0x2f & 0x416f]);

						Validate.isTrue(weight > 0, StringTable2.strings[0x5fc & 0x206a], new Object[0]);

						item.setWeight(weight);
					}

					if (elementObject.has(StringTable2.strings[0x1a7b & 0x6069]))
					{
						boolean shaded = JsonHelper.getBoolean(elementObject, StringTable2.strings[0x406f & 0xc79]);

						item.setShaded(shaded);
					}
				}

				// Elements keep their JSON order, which is the order WeightedList2 scans them in.
				definition.getElements().add(item);
			}
		}

		return definition;
	}

	@Override
	public ModelDefinition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
	{
		return parse(json, typeOfT, context);
	}
}
