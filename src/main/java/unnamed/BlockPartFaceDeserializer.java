/*
 * Parses one face object into a BlockPartFace: the cull direction, a tint index defaulting to -1,
 * a required texture string, and UVs read by the context as FaceUv. FaceUvDeserializer must
 * therefore be registered with the same Gson instance.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class BlockPartFaceDeserializer implements JsonDeserializer<BlockPartFace> {
	protected int parseTintIndex(JsonObject objectIn) {
		// The -1 default is the value BakedQuad.hasTintIndex treats as untinted.
		return JsonHelper.getIntOrDefault(objectIn, AbilityKeys.strings[~0x238c & 0xf2], -1);
	}

	private String parseTexture(JsonObject objectIn) {
		return JsonHelper.getString(objectIn, MessageKeys.strings[0x146e & 0x3c]);
	}

	public BlockPartFace deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
		return this.deserializeFace(element, type, context);
	}

	private Direction parseCullFace(JsonObject objectIn) {
		// An absent key is replaced by a fixed default string before lookup. Unlike
		// parseFaceDirection, nothing here rejects a name that Direction.byName does not match.
		String s = JsonHelper.getStringOrDefault(objectIn, AbilityKeys.strings[0x4077 & ~0x7e8c], MessageKeys.strings[~0x5b66 & 0xa70]);
		return Direction.byName(s);
	}

	public BlockPartFace deserializeFace(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonobject = element.getAsJsonObject();
		Direction direction = this.parseCullFace(jsonobject);
		int i = this.parseTintIndex(jsonobject);
		String s = this.parseTexture(jsonobject);
		// The whole face object is passed, so uv and rotation are read from the same level as
		// texture.
		FaceUv FaceUv = context.deserialize(jsonobject, FaceUv.class);
		return new BlockPartFace(direction, i, s, FaceUv);
	}
}
