/*
 * Converts between a JSON object and a TextureMetadataSection in both directions. readAnimation
 * reads a top-level object, checks its optional integer fields, and hands each element of an
 * optional array to readFrame, which accepts either a bare index or an object with an index and an
 * optional time. writeAnimation emits the reverse shape and leaves out fields that hold their -1
 * "absent" markers. The Gson entry points, deserialize and serialize, delegate directly to these
 * two methods.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.Validate;

public class AnimationAdapter extends AbstractAdapter<TextureMetadataSection> implements JsonSerializer<TextureMetadataSection> {
	@Override
	public String getKey() { return DialogMessages.strings[0xbda & 0x22ff]; }

	public TextureMetadataSection deserialize(JsonElement jse, Type type, JsonDeserializationContext jdc) {
		return readAnimation(jse, type, jdc);
	}

	public JsonElement serialize(TextureMetadataSection textureMetadataSection, Type type, JsonSerializationContext jsc) {
		return writeAnimation(textureMetadataSection, type, jsc);
	}

	/**
	 * Returns null for array or JSON null elements so the caller can skip them; a primitive
	 * becomes an IndexPair built from its index alone.
	 */
	private IndexPair readFrame(int frame, JsonElement jsonElement) {
		if (jsonElement.isJsonPrimitive()) {
			return new IndexPair(JsonHelper.asInt(jsonElement, DialogMessages.strings[0x13de & 0x4af6] + frame + StringTableQ.strings[0x4083 & 0x1907]));
		} else if (jsonElement.isJsonObject()) {
			JsonObject jso = JsonHelper.asObject(jsonElement, DialogMessages.strings[0x12d7 & 0x2de] + frame + StringTableQ.strings[~0x5ee8 & 0x4223]);
			// -1 marks a frame without its own time; when the key is present the value must be at
			// least 1.
			int frameTime = JsonHelper.getIntOrDefault(jso, StringTableQ.strings[0x591 & 0x1399], -1);
			if (jso.has(StringTableQ.strings[0xdd1 & 0x419d])) {
				Validate.inclusiveBetween(1L, 2147483647L, frameTime, DialogMessages.strings[0x1ad7 & ~0x1c28]);
			}
			int index = JsonHelper.getInt(jso, DialogMessages.strings[~0x1c25 & 0x6d8]);
			// Negative indices are rejected; anything from 0 up to Integer.MAX_VALUE is allowed.
			Validate.inclusiveBetween(0L, 2147483647L, index, DialogMessages.strings[0x5afb & 0x3d9]);
			return new IndexPair(index, frameTime);
		} else {
			return null;
		}
	}

	public TextureMetadataSection readAnimation(JsonElement jsonElement, Type type, JsonDeserializationContext jdc) {
		List<IndexPair> frames = Lists.newArrayList();
		JsonObject jsonobject = JsonHelper.asObject(jsonElement, DialogMessages.strings[0x47ee & ~0x6d21]);
		// A missing key gives 1, which skips the check; an explicit 0 or a negative value fails
		// it.
		int frameTime = JsonHelper.getIntOrDefault(jsonobject, DialogMessages.strings[0x22df & 0x52cf], 1);
		if (frameTime != 1) {
			Validate.inclusiveBetween(1L, 2147483647L, frameTime, DialogMessages.strings[0x2d0 & ~0x2d2e]);
		}
		if (jsonobject.has(DialogMessages.strings[0xaf5 & 0x22d9])) {
			try {
				JsonArray jsonArray = JsonHelper.getArray(jsonobject, DialogMessages.strings[~0x7c2c & 0x1ad5]);
				// The loop index is passed only so readFrame's error messages can name the bad
				// entry.
				for (int i = 0; i < jsonArray.size(); i++) {
					IndexPair animationFrame = readFrame(i, jsonArray.get(i));
					if (animationFrame != null) {
						frames.add(animationFrame);
					}
				}
			} catch (ClassCastException classcastexception) {
				throw new JsonParseException(DialogMessages.strings[0xada & 0x46d2] + jsonobject.get(DialogMessages.strings[~0x5d2e & 0x4adf]), classcastexception);
			}
		}

		// -1 means the width or height was not given; a given value must be positive, so 0 fails
		// and 16 passes.
		int width = JsonHelper.getIntOrDefault(jsonobject, DialogMessages.strings[0x6cf9 & 0x1bf], -1);
		int height = JsonHelper.getIntOrDefault(jsonobject, DialogMessages.strings[0x3be & 0x38ba], -1);
		if (width != -1) {
			Validate.inclusiveBetween(1L, 2147483647L, width, DialogMessages.strings[0x2d3 & 0x13f3]);
		}

		if (height != -1) {
			Validate.inclusiveBetween(1L, 2147483647L, height, DialogMessages.strings[~0x712b & 0x13d4]);
		}
		boolean interpolate = JsonHelper.getBooleanOrDefault(jsonobject, DialogMessages.strings[0x42df & ~0x650a], false);
		// frames is empty when the array is absent or every one of its elements was skipped.
		return new TextureMetadataSection(frames, width, height, frameTime, interpolate);
	}

	public JsonElement writeAnimation(TextureMetadataSection textureMetadataSection, Type par2Type, JsonSerializationContext jsc) {
		JsonObject jsobject = new JsonObject();
		// This value is always written, while width and height are written only when not -1,
		// matching the -1 defaults readAnimation uses.
		jsobject.addProperty(DialogMessages.strings[0x56df & 0xbcf], Integer.valueOf(textureMetadataSection.getDefaultValue()));
		if (textureMetadataSection.getFrameWidth() != -1) {
			jsobject.addProperty(DialogMessages.strings[0xbd & ~0x3f46], Integer.valueOf(textureMetadataSection.getFrameWidth()));
		}
		if (textureMetadataSection.getFrameHeight() != -1) {
			jsobject.addProperty(DialogMessages.strings[0x50ba & 0x7ba], Integer.valueOf(textureMetadataSection.getFrameHeight()));
		}
		// With no frames the array key is left out, which readAnimation reads back as an empty
		// list.
		if (textureMetadataSection.getFrameCount() > 0) {
			JsonArray jsonarray = new JsonArray();
			for (int i = 0; i < textureMetadataSection.getFrameCount(); i++) {
				// Frames with a custom time become objects holding index and time; the others
				// become bare index numbers, the two forms readFrame accepts.
				if (textureMetadataSection.hasCustomFrameTime(i)) {
					JsonObject jsonobject1 = new JsonObject();
					jsonobject1.addProperty(DialogMessages.strings[0x62fa & 0x16d8], Integer.valueOf(textureMetadataSection.getIndex(i)));
					jsonobject1.addProperty(StringTableQ.strings[0x591 & ~0x562e], Integer.valueOf(textureMetadataSection.getFrameTime(i)));
					jsonarray.add(jsonobject1);
				} else {
					jsonarray.add(new JsonPrimitive(Integer.valueOf(textureMetadataSection.getIndex(i))));
				}
			}
			jsobject.add(DialogMessages.strings[~0x452c & 0x2d9], jsonarray);
		}
		return jsobject;
	}
}
