/*
 * Gson deserializer that turns one element object into a BlockPart. It reads the from and to
 * corners, an optional rotation block, a non-empty faces object and an optional shade flag, in
 * that order, so the first failing check decides the error. Face values are handed back to the
 * context, which therefore needs a BlockPartFace deserializer registered. Every rejected value
 * raises JsonParseException.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

import org.lwjgl.util.vector.Vector3f;

class BlockPartDeserializer implements JsonDeserializer<BlockPart> {
	/**
	 * Lowercases the axis name before lookup, so the JSON may use any case; an unknown name
	 * throws.
	 */
	private Axis parseFacing(JsonObject object) {
		String s = JsonHelper.getString(object, DialogMessages.strings[0x2c3 & 0x16ba]);
		Axis axis = Axis.byName(s.toLowerCase());
		if (axis == null) {
			throw new JsonParseException(DialogMessages.strings[~0x593c & 0x5a8b] + s);
		} else {
			return axis;
		}
	}

	private Vector3f parseTo(JsonObject object) {
		Vector3f vector3f = this.parseVector3f(object, DialogMessages.strings[~0x7978 & 0x2c7]);
		// Each coordinate must lie within -16..32 inclusive; for example, (0, 0, 33) is rejected.
		if (vector3f.x >= -16.0F && vector3f.y >= -16.0F && vector3f.z >= -16.0F && vector3f.x <= 32.0F && vector3f.y <= 32.0F && vector3f.z <= 32.0F) {
			return vector3f;
		} else {
			throw new JsonParseException(DialogMessages.strings[0xba8 & 0x42db] + vector3f);
		}
	}

	private Map<Direction, BlockPartFace> parseFaces(JsonDeserializationContext context, JsonObject object) {
		// An EnumMap keyed by Direction, so iteration follows the enum's order rather than the
		// JSON's.
		Map<Direction, BlockPartFace> map = Maps.newEnumMap(Direction.class);
		JsonObject jsonobject = JsonHelper.getObject(object, DialogMessages.strings[0x28f & 0x7295]);

		// Each key must name a Direction, or parseFaceDirection throws.
		for(Map.Entry<String, JsonElement> entry : jsonobject.entrySet()) {
			Direction direction = this.parseFaceDirection(entry.getKey());
			map.put(direction, context.deserialize(entry.getValue(), BlockPartFace.class));
		}

		return map;
	}

	private Map<Direction, BlockPartFace> parseNonEmptyFaces(JsonDeserializationContext context, JsonObject object) {
		Map<Direction, BlockPartFace> map = this.parseFaces(context, object);
		if (map.isEmpty()) {
			// A faces object with no entries is rejected.
			throw new JsonParseException(DialogMessages.strings[0x12b4 & 0x6ec4]);
		} else {
			return map;
		}
	}

	private BlockPartRotation parseRotation(JsonObject object) {
		// Stays null when the rotation key is absent, and BlockPart then receives a null rotation.
		BlockPartRotation BlockPartRotation = null;
		if (object.has(DialogMessages.strings[0x527c & ~0x7d81])) {
			JsonObject jsonobject = JsonHelper.getObject(object, DialogMessages.strings[0x27c & 0x6fe]);
			Vector3f vector3f = this.parseVector3f(jsonobject, DialogMessages.strings[0x27d & ~0x2c80]);
			// Scales the origin by 1/16 (8 becomes 0.5), while from and to stay in the 0..16
			// scale.
			vector3f.scale(0.0625F);
			Axis axis = this.parseFacing(jsonobject);
			float f = this.parseRotationAngle(jsonobject);
			// rescale defaults to false when absent.
			boolean flag = JsonHelper.getBooleanOrDefault(jsonobject, DialogMessages.strings[0x22fe & ~0x7180], false);
			BlockPartRotation = new BlockPartRotation(vector3f, axis, f, flag);
		}

		return BlockPartRotation;
	}

	public BlockPart deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonobject = element.getAsJsonObject();
		Vector3f vector3f = this.parseFrom(jsonobject);
		Vector3f vector3f1 = this.parseTo(jsonobject);
		BlockPartRotation BlockPartRotation = this.parseRotation(jsonobject);
		Map<Direction, BlockPartFace> map = this.parseNonEmptyFaces(context, jsonobject);
		// A shade key that is present but not a boolean is rejected, and an absent one defaults to
		// true.
		if (jsonobject.has(DialogMessages.strings[0x42ff & ~0x7885]) && !JsonHelper.hasBoolean(jsonobject, DialogMessages.strings[0x1ffa & 0x227b])) {
			throw new JsonParseException(DialogMessages.strings[0x267b & ~0x7c80]);
		} else {
			boolean flag = JsonHelper.getBooleanOrDefault(jsonobject, DialogMessages.strings[0x23fb & ~0x7585], true);
			return new BlockPart(vector3f, vector3f1, map, BlockPartRotation, flag);
		}
	}

	private Vector3f parseFrom(JsonObject object) {
		Vector3f vector3f = this.parseVector3f(object, DialogMessages.strings[0x228d & 0xae9]);
		if (vector3f.x >= -16.0F && vector3f.y >= -16.0F && vector3f.z >= -16.0F && vector3f.x <= 32.0F && vector3f.y <= 32.0F && vector3f.z <= 32.0F) {
			return vector3f;
		} else {
			throw new JsonParseException(DialogMessages.strings[0x228b & ~0x7d05] + vector3f);
		}
	}

	private float parseRotationAngle(JsonObject object) {
		float f = JsonHelper.getFloat(object, DialogMessages.strings[0x37f & 0x327f]);
		// Zero passes directly; any other angle passes only if MathHelper.normalizeAngle gives
		// exactly 22.5 or 45. The raw value is returned, not the normalized one.
		if (f != 0.0F && MathHelper.normalizeAngle(f) != 22.5F && MathHelper.normalizeAngle(f) != 45.0F) {
			throw new JsonParseException(DialogMessages.strings[~0x595f & 0x5a82] + f + DialogMessages.strings[~0x1d7e & 0x289]);
		} else {
			return f;
		}
	}

	private Direction parseFaceDirection(String facing) {
		Direction direction = Direction.byName(facing);
		if (direction == null) {
			throw new JsonParseException(DialogMessages.strings[~0x6479 & 0x2b6] + facing);
		} else {
			return direction;
		}
	}

	private Vector3f parseVector3f(JsonObject object, String key) {
		JsonArray jsonarray = JsonHelper.getArray(object, key);
		// Requires exactly three elements and puts the actual size in the error message.
		if (jsonarray.size() != 3) {
			throw new JsonParseException(DialogMessages.strings[0xaab & 0x168b] + key + DialogMessages.strings[0x6dc & 0x63af] + jsonarray.size());
		} else {
			float[] afloat = new float[3];

			for(int i = 0; i < afloat.length; ++i) {
				// Each element is converted with a label built from the key and index, so a bad
				// entry is named in the error.
				afloat[i] = JsonHelper.asFloat(jsonarray.get(i), key + StringTableQ.strings[0x633a & 0x12de] + i + StringTableQ.strings[~0x571c & 0x1203]);
			}

			return new Vector3f(afloat[0], afloat[1], afloat[2]);
		}
	}
}
