/*
 * Reads a face object's optional four-element uv array and its rotation into a FaceUv. When uv is
 * absent the array stays null, and BlockPart fills it from the box.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class FaceUvDeserializer implements JsonDeserializer<FaceUv> {
	public FaceUv deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
		return this.parseFaceUv(element, type, context);
	}

	public FaceUv parseFaceUv(JsonElement element, Type type, JsonDeserializationContext context) {
		JsonObject jsonobject = element.getAsJsonObject();
		float[] afloat = this.parseUvArray(jsonobject);
		int i = this.parseRotation(jsonobject);
		return new FaceUv(afloat, i);
	}

	protected int parseRotation(JsonObject object) {
		int i = JsonHelper.getIntOrDefault(object, DialogMessages.strings[0x27d & 0x4b7c], 0);
		// Accepts only 0, 90, 180 and 270. For example, 360 fails because 360 / 90 = 4 > 3, and 45
		// fails the % 90 test.
		if (i >= 0 && i % 90 == 0 && i / 90 <= 3) {
			return i;
		} else {
			throw new JsonParseException(DialogMessages.strings[0x390 & 0x32e8] + i + ShaderStrings.strings[0x137d & ~0x1194]);
		}
	}

	private float[] parseUvArray(JsonObject object) {
		if (!object.has(ShaderStrings.strings[~0x7d90 & 0x37fa])) {
			return null;
		} else {
			JsonArray jsonarray = JsonHelper.getArray(object, ShaderStrings.strings[0x3f6b & 0x26a]);
			// Requires exactly four values and puts the actual size in the error message.
			if (jsonarray.size() != 4) {
				throw new JsonParseException(ShaderStrings.strings[0x136b & 0x26eb] + jsonarray.size());
			} else {
				float[] afloat = new float[4];

				for(int i = 0; i < afloat.length; ++i) {
					// Each entry is converted with a label that includes its index, so a bad value
					// is named in the error.
					afloat[i] = JsonHelper.asFloat(jsonarray.get(i), ShaderStrings.strings[0x2e7c & ~0x3d92] + i + StringTableQ.strings[0x48b & 0x2817]);
				}

				return afloat;
			}
		}
	}
}
