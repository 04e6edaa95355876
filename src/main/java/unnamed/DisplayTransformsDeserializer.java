/*
 * Gson deserializer that reads a JSON object holding up to six named transform entries and builds
 * a DisplayTransforms from them. Each key is taken from a string table, each present entry is
 * handed back to the context to decode as a Transform, and each absent key yields
 * Transform.DEFAULT.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

class DisplayTransformsDeserializer implements JsonDeserializer<DisplayTransforms> {
	public DisplayTransforms deserializeTransforms(JsonElement element, Type type, JsonDeserializationContext context) {
		// An element that is not a JSON object makes getAsJsonObject throw IllegalStateException.
		JsonObject jsonobject = element.getAsJsonObject();
		// Keys are read in the order of the DisplayTransforms constructor parameters: third-person
		// right and left, first-person right and left, head, gui; swapping two lines would swap
		// those slots.
		Transform transform = deserializeTransform(context, jsonobject, ShaderStrings.strings[0xb7b & 0x237b]);
		Transform transform1 = deserializeTransform(context, jsonobject, ShaderStrings.strings[0xf7e & 0x37c]);
		Transform transform2 = deserializeTransform(context, jsonobject, StringTableQ.strings[~0x5f0c & 0x1cf3]);
		Transform transform3 = deserializeTransform(context, jsonobject, ShaderStrings.strings[0x4b7d & ~0x6c82]);
		Transform transform4 = deserializeTransform(context, jsonobject, ShaderStrings.strings[0x17fe & ~0x7c81]);
		Transform transform5 = deserializeTransform(context, jsonobject, StringTable.strings[0x1fb3 & 0x3f0]);
		return new DisplayTransforms(transform, transform1, transform2, transform3, transform4, transform5);
	}

	private Transform deserializeTransform(JsonDeserializationContext deserializationContext, JsonObject object, String key) {
		// A missing key gives the shared DEFAULT object, which DisplayTransforms.apply recognizes
		// by reference and skips.
		return object.has(key) ? (Transform) deserializationContext.deserialize(object.get(key), Transform.class) : Transform.DEFAULT;
	}

	/**
	 * Gson's entry point; all the work happens in deserializeTransforms.
	 */
	public DisplayTransforms deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		return deserializeTransforms(element, type, context);
	}
}
