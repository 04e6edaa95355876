/*
 * Turns one Properties set into an item-matching rule, then builds the baked models that the rule
 * selects. The constructor parses every key into the public fields, resolving names against the
 * property set's directory. validate checks that the parsed fields are complete for the match
 * type. load then bakes a default model from one or two layer names, plus extra single-layer
 * models for some tag entries. getModelFor returns one of these, so it only yields non-null models
 * after load has run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class ItemRule {
	public int order;
	public String fileName = null;
	public String basePath = null;
	public int matchType;
	public int[] itemIds;
	public String modelName;
	public Map<String, String> tagValues;
	public IntRangeSet damageRanges;
	public boolean useDamage;
	public int damageMin;
	public IntRangeSet tagRanges;
	public IntRangeSet layerRanges;
	public IntRangeSet stackRanges;
	public SubRule[] subRules;
	public float startTime;
	public float endTime;
	private int textureSize;
	public int minStack;
	public int maxStack;
	public float weight;
	public final ResourceLocation resourceLocation;
	public final Map tagMap;
	public ModelReference baseModel;
	public Map extra;
	public ModelSource defaultModel;
	public Map<String, ModelSource> modelsByName;

	/**
	 * Missing values give the default. Unparseable text is detected through the Integer.MIN_VALUE
	 * sentinel from parseIntOr and logged, so a literal Integer.MIN_VALUE also falls back to the
	 * default.
	 */
	private int parseInt(String value, int defaultVal) {
		if (value == null) {
			return defaultVal;
		}

		value = value.trim();
		int val = DisplayHelper.parseIntOr(value, Integer.MIN_VALUE);

		if (val == Integer.MIN_VALUE) {
			DisplayHelper.logWarning(StringTable.strings[0x407e & 0x2a3a] + value);
			return defaultVal;
		}

		return val;
	}

	/**
	 * Runs the name through RenderSetup.resolvePath and then prefixes the rule's directory and a
	 * separator, unless the name already starts with that directory or one of two other fixed
	 * prefixes. After that it trims a four-character ending, a leading asset prefix and then a
	 * single leading character, each only when present.
	 */
	private static String resolveName(String name, String path) {
		name = RenderSetup.resolvePath(name, path);

		if (!name.startsWith(path) && !name.startsWith(StringTable.strings[0x463c & 0x838]) && !name.startsWith(StringTableQ.strings[0xfa & 0x72cc])) {
			name = path + StringTableQ.strings[0x4087 & 0x1c16] + name;
		}

		if (name.endsWith(StringTableQ.strings[0x618c & ~0x7e73])) {
			name = name.substring(0, name.length() - 4);
		}

		String assetName = StringTable.strings[0xa79 & 0x25b9];

		if (name.startsWith(assetName)) {
			name = name.substring(assetName.length());
		}

		if (name.startsWith(StringTableQ.strings[~0x5c71 & 0x4407])) {
			name = name.substring(1);
		}

		return name;
	}

	/**
	 * Keeps the text after the last '/' (code 47) and before the last '.' (code 46). For example,
	 * "dir/sub/rule.txt" gives "rule".
	 */
	private static String getBaseName(String propertySet) {
		String baseName = propertySet;
		int pos = propertySet.lastIndexOf(47);

		if (pos >= 0) {
			baseName = propertySet.substring(pos + 1);
		}

		pos = baseName.lastIndexOf(46);

		if (pos >= 0) {
			baseName = baseName.substring(0, pos);
		}

		return baseName;
	}

	/**
	 * Returns everything before the last '/', e.g. "dir/sub/rule.txt" gives "dir/sub". With no
	 * '/', a fixed table string is returned instead.
	 */
	private static String getDirectory(String propertySet) {
		int pos = propertySet.lastIndexOf(47);
		return pos < 0 ? StringTableQ.strings[0xe70 & 0x118] : propertySet.substring(0, pos);
	}

	/**
	 * The first non-null of the three explicit names wins; it has a fixed suffix removed and is
	 * then resolved against path. With no explicit name, type 3 yields null. Otherwise a specific
	 * tag entry is used as is, because parseTagMap already resolved it, or failing that the
	 * property set's base name.
	 */
	private static String resolveModelName(String name, String altName, String fallbackName, String propertySet, String path, int type, Map<String, String> tags) {
		if (name == null) {
			name = altName;
		}

		if (name == null) {
			name = fallbackName;
		}

		if (name != null) {
			String suffix = StringTableQ.strings[0x118c & 0x219c];

			if (name.endsWith(suffix)) {
				name = name.substring(0, name.length() - suffix.length());
			}

			return resolveName(name, path);
		}

		if (type == 3) {
			return null;
		}

		if (tags != null) {
			String tagName = tags.get(StringTable.strings[~0x3e89 & 0x2636]);

			if (tagName != null) {
				return tagName;
			}
		}

		// fall back to the file name without directory and extension
		String baseName = propertySet;
		int pos = propertySet.lastIndexOf(47);

		if (pos >= 0) {
			baseName = propertySet.substring(pos + 1);
		}

		pos = baseName.lastIndexOf(46);

		if (pos >= 0) {
			baseName = baseName.substring(0, pos);
		}

		return resolveName(baseName, path);
	}

	/**
	 * Falls back to defaultModel when there is no key, no tag map, or no model stored under
	 * key.getPath(). defaultModel stays null until load runs.
	 */
	public ModelSource getModelFor(ItemKey key) {
		if (key != null && tagValues != null) {
			String name = key.getPath();

			if (modelsByName != null) {
				ModelSource model = modelsByName.get(name);

				if (model != null) {
					return model;
				}
			}
		}

		return defaultModel;
	}

	/**
	 * A missing type counts as type 1, the same as the first named value. Unknown text is logged
	 * and gives 0, which validate rejects.
	 */
	private int parseType(String typeString) {
		if (typeString == null) {
			return 1;
		} else if (typeString.equals(StringTable.strings[0x1933 & 0x6031])) {
			return 1;
		} else if (typeString.equals(StringTable.strings[~0x778d & 0x1432])) {
			return 2;
		} else if (typeString.equals(StringTable.strings[0x25b3 & 0x73])) {
			return 3;
		} else {
			DisplayHelper.logWarning(StringTable.strings[0x20bd & ~0x3ecb] + typeString);
			return 0;
		}
	}

	/**
	 * Falls back to the second value when the first is absent; null only when both are missing.
	 * Each token is tried as a non-negative id, then as a two-part range, then as an item name or
	 * id through Item. Unresolvable tokens are logged and skipped, so the result can be empty but
	 * not null.
	 */
	private int[] parseItemIds(String value, String fallback) {
		if (value == null) {
			value = fallback;
		}

		if (value == null) {
			return null;
		}

		value = value.trim();
		Set<Integer> ids = new TreeSet<>();

		for (String token : DisplayHelper.splitString(value, StringTableQ.strings[0xc7a & 0x5a])) {
			int id = DisplayHelper.parseIntOr(token, -1);

			if (id >= 0) {
				ids.add(id);
				continue;
			}

			// numeric range such as "first-last"
			if (token.contains(DialogMessages.strings[0x32f6 & 0x4bf6])) {
				String[] bounds = DisplayHelper.splitString(token, DialogMessages.strings[0x6af6 & 0x6ff]);

				if (bounds.length == 2) {
					int first = DisplayHelper.parseIntOr(bounds[0], -1);
					int second = DisplayHelper.parseIntOr(bounds[1], -1);

					// Bounds may come in either order: with bounds 4 and 2, the ids 2, 3 and 4 are
					// all added.
					if (first >= 0 && second >= 0) {
						int min = Math.min(first, second);
						int max = Math.max(first, second);

						for (int i = min; i <= max; ++i) {
							ids.add(i);
						}

						continue;
					}
				}
			}

			Item item = Item.getByNameOrId(token);

			if (item == null) {
				DisplayHelper.logWarning(StringTable.strings[0x7437 & 0x235] + token);
			} else {
				int itemId = Item.getIdFromItem(item);

				if (itemId < 0) {
					DisplayHelper.logWarning(StringTable.strings[~0x730a & 0x3d] + token);
				} else {
					ids.add(itemId);
				}
			}
		}

		// The TreeSet drops duplicates and sorts, so tokens 7, 3 and 3 yield the array [3, 7].
		Integer[] boxed = ids.toArray(new Integer[0]);
		int[] result = new int[boxed.length];

		for (int i = 0; i < result.length; ++i) {
			result[i] = boxed[i];
		}

		return result;
	}

	/**
	 * Same fallback scheme as parseInt, using Float.MIN_VALUE as the failure sentinel.
	 */
	private float parseFloat(String value, float defaultVal) {
		if (value == null) {
			return defaultVal;
		}

		value = value.trim();
		float val = DisplayHelper.parseFloatOr(value, Float.MIN_VALUE);

		if (val == Float.MIN_VALUE) {
			DisplayHelper.logWarning(StringTable.strings[0x4abf & 0x13b] + value);
			return defaultVal;
		}

		return val;
	}

	/**
	 * Each key starting with the prefix becomes a SubRule named by the rest of the key. Order
	 * follows the Properties key iteration, not the file order, and no match gives null.
	 */
	private SubRule[] parseSubRules(Properties props) {
		String prefix = StringTable.strings[0x13f & ~0x6f80];
		Map filtered = filterProperties(props, prefix);

		if (filtered.size() <= 0) {
			return null;
		}

		List list = new ArrayList();

		for (Object key : filtered.keySet()) {
			String value = (String) filtered.get(key);
			String name = ((String) key).substring(prefix.length());
			list.add(new SubRule(name, value));
		}

		return (SubRule[]) list.toArray(new SubRule[0]);
	}

	/**
	 * Builds a text model descriptor from fixed table fragments, with one entry per path carrying
	 * its index and a separator before every entry after the first. The text is then parsed with
	 * ModelBlock.of.
	 */
	private static ModelBlock buildPathDescriptor(String[] paths) {
		StringBuilder sb = new StringBuilder();
		sb.append(StringTable.strings[0x105b & 0x2a53]);

		for (int i = 0; i < paths.length; ++i) {
			String path = paths[i];

			if (i > 0) {
				sb.append(StringTableQ.strings[~0x6712 & 0x60e7]);
			}

			sb.append(StringTable.strings[0x4e54 & 0x1f6]).append(i).append(StringTable.strings[~0x7fa8 & 0x4455]).append(path)
					.append(DialogMessages.strings[~0x5840 & 0x4bdf]);
		}

		sb.append(StringTable.strings[0x6056 & 0x76]);
		String str = sb.toString();
		return ModelBlock.of(str);
	}

	/**
	 * A single bad part makes the whole set null, which callers cannot tell apart from an absent
	 * key. The warning shows the full string.
	 */
	private IntRangeSet parseRanges(String str) {
		if (str == null) {
			return null;
		} else {
			String[] parts = DisplayHelper.splitString(str, StringTableQ.strings[~0x3f05 & 0x5f]);
			IntRangeSet ranges = new IntRangeSet();

			for (int i = 0; i < parts.length; ++i) {
				String part = parts[i];
				IntRange range = parseRange0(part);

				if (range == null) {
					DisplayHelper.logWarning(StringTable.strings[0xf3c & ~0x3f42] + str);
					return null;
				}

				ranges.addRange(range);
			}

			return ranges;
		}
	}

	/**
	 * Counts the separator by comparing lengths before and after replacing it, and rejects any
	 * difference above one. Negative or unparseable numbers are rejected too.
	 */
	private IntRange parseRange0(String rangeStr) {
		if (rangeStr == null) {
			return null;
		} else {
			rangeStr = rangeStr.trim();
			int dashCount = rangeStr.length() - rangeStr.replace(DialogMessages.strings[~0x3509 & 0x12f6], StringTableQ.strings[0x81e & 0x3410]).length();

			if (dashCount > 1) {
				DisplayHelper.logWarning(StringTable.strings[0xfd & 0x3f] + rangeStr);
				return null;
			} else {
				String[] rangeParts = DisplayHelper.splitString(rangeStr, StringTable.strings[~0x5fc1 & 0x113e]);
				int[] rangeValues = new int[rangeParts.length];

				for (int i = 0; i < rangeParts.length; ++i) {
					String rangePart = rangeParts[i];
					int val = DisplayHelper.parseIntOr(rangePart, -1);

					if (val < 0) {
						DisplayHelper.logWarning(StringTable.strings[0x143d & 0xafd] + rangeStr);
						return null;
					}

					rangeValues[i] = val;
				}

				// A lone value becomes an open range when it starts or ends with the separator:
				// from 0 up to it, or from it up to 255. Otherwise it matches only itself.
				if (rangeValues.length == 1) {
					int val = rangeValues[0];

					if (rangeStr.startsWith(DialogMessages.strings[0xff6 & 0x42f6])) {
						return new IntRange(0, val);
					} else if (rangeStr.endsWith(DialogMessages.strings[0x27f7 & 0x5af6])) {
						return new IntRange(val, 255);
					} else {
						return new IntRange(val, val);
					}
				} else if (rangeValues.length == 2) {
					// Two values are ordered, so 9 and 4 give the range 4 to 9.
					int min = Math.min(rangeValues[0], rangeValues[1]);
					int max = Math.max(rangeValues[0], rangeValues[1]);
					return new IntRange(min, max);
				} else {
					DisplayHelper.logWarning(StringTable.strings[0x153d & 0x60bd] + rangeStr);
					return null;
				}
			}
		}
	}

	/**
	 * Copies the entries whose key starts with pattern, keeping the full key and the Properties
	 * iteration order.
	 */
	private static Map filterProperties(Properties props, String pattern) {
		Map map = new LinkedHashMap();
		Set keys = props.keySet();

		for (Object keyObj : keys) {
			String val = props.getProperty((String) keyObj);

			if (((String) keyObj).startsWith(pattern)) {
				map.put(keyObj, val);
			}
		}

		return map;
	}

	/**
	 * Keys keep their full prefix, but each value is resolved against the rule's directory. An
	 * empty match gives null rather than an empty map.
	 */
	private static Map parseTagMap(Properties props, String path) {
		String prefix = StringTable.strings[~0x5ac8 & 0xb7];
		Map filtered = filterProperties(props, prefix);

		if (filtered.size() <= 0) {
			return null;
		} else {
			Set keySet = filtered.keySet();
			Map tagMap = new LinkedHashMap();

			for (Object key : keySet) {
				String val = (String) filtered.get(key);
				val = resolveName(val, path);
				tagMap.put(key, val);
			}

			return tagMap;
		}
	}

	private String lookupOr(Map<String, String> map, String key, String defaultValue) {
		if (map == null) {
			return defaultValue;
		}
		String value = map.get((Object) key);
		return value == null ? defaultValue : value;
	}

	/**
	 * Only single-id rules of type 1 can get two layer names. For the potion item with damage
	 * ranges, bit 16384 of the first range's lower bound picks one of two second-layer defaults.
	 * For leveled items of the LEATHER tier, levels 0 to 3 pick the type name. In both cases the
	 * tag map may override each default. Every other rule gets the single modelName, which is null
	 * for type 3 rules without a name.
	 */
	private String[] getModelNames() {
		if (matchType == 1 && itemIds.length == 1) {
			Item item = Item.getById(itemIds[0]);

			if (item == Items.POTION && damageRanges != null && damageRanges.getRangeCount() > 0) {
				IntRange range = damageRanges.getRange(0);
				int val = range.getMin();
				boolean damaged = (val & 16384) != 0;
				String baseName = lookupOr(tagValues, StringTable.strings[~0x6eb9 & 0x646e], StringTable.strings[0x167 & 0x8d7]);
				String itemName;

				if (damaged) {
					itemName = lookupOr(tagValues, StringTable.strings[0x8dc & ~0x7fb7], StringTable.strings[0x269 & 0x4d49]);
				} else {
					itemName = lookupOr(tagValues, StringTable.strings[0x274a & 0x6e], StringTable.strings[0x4b & 0x7b]);
				}

				return new String[] { baseName, itemName };
			} else if (item instanceof LeveledTierItem) {
				LeveledTierItem armor = (LeveledTierItem) item;

				if (armor.getTier() == ItemKind.LEATHER) {
					String prefix = DialogMessages.strings[0x226f & 0x436f];
					String typeName = StringTable.strings[0x344c & ~0x7e31];

					if (armor.level == 0) {
						typeName = StringTable.strings[0x206d & 0xcc];
					}

					if (armor.level == 1) {
						typeName = StringTable.strings[0x107d & 0x2cd];
					}

					if (armor.level == 2) {
						typeName = StringTable.strings[0x47f & ~0x5eb1];
					}

					if (armor.level == 3) {
						typeName = StringTable.strings[~0x7cb0 & 0x85f];
					}

					String prefixedKey = prefix + StringTable.strings[0x7b & ~0x732b] + typeName;
					String baseName = lookupOr(tagValues, StringTable.strings[0x37 & 0x1837] + prefixedKey, StringTable.strings[0x18f3 & 0x4451] + prefixedKey);
					String itemName = lookupOr(tagValues, StringTable.strings[0x877 & ~0x4c48] + prefixedKey + StringTable.strings[0x5d56 & 0xf3], StringTable.strings[0x42f1 & ~0x7fae] + prefixedKey + StringTable.strings[0x2d2 & 0x6d76]);
					return new String[] { baseName, itemName };
				}
			}
		}

		return new String[] { modelName };
	}

	private static ModelSource buildModelFor(TextureMap loader, ItemLayerModelBaker source, String[] paths, boolean keepTint) {
		ModelBlock path = buildPathDescriptor(paths);
		ModelBlock generated = source.bakeModel(loader, path);
		return buildModel(loader, generated, keepTint);
	}

	/**
	 * Bakes every face of every element against the particle-textured builder. Faces with no cull
	 * face become general quads; the others are filed under their cull face as mapped by the
	 * transform. With keepTint false, each face is rebuilt with tint index -1.
	 */
	private static ModelSource buildModel(TextureMap loader, ModelBlock path, boolean keepTint) {
		ModelTransform transform = ModelTransform.X0_Y0;
		boolean uvLocked = false;
		ModelReference particle = loader.resolve(path.resolveTexture(StringTableQ.strings[~0x6c20 & 0x3ff]));
		ModelSourceBuilder builder = new ModelSourceBuilder(path).setTexture(particle);

		for (BlockPart element : path.getElements()) {
			for (Direction direction : element.mapFaces.keySet()) {
				BlockPartFace face = element.mapFaces.get(direction);

				if (!keepTint) {
					// same face without a tint index
					face = new BlockPartFace(face.cullFace, -1, face.texture, face.uvs);
				}

				BakedQuad quad = makeQuad(element, face, loader.resolve(path.resolveTexture(face.texture)), direction, transform, uvLocked);

				if (face.cullFace == null) {
					builder.addQuad(quad);
					continue;
				}

				builder.addFaceQuad(transform.transform(face.cullFace), quad);
			}
		}

		return builder.build();
	}

	private static BakedQuad makeQuad(BlockPart element, BlockPartFace face, ModelReference texture, Direction direction, ModelTransform transform, boolean uvLocked) {
		return new QuadBuilder().bakeQuad(element.positionFrom, element.positionTo, face, texture, direction, transform, element.rotation, uvLocked, element.shade);
	}

	/**
	 * Always true, so load bakes every model with tint indexes kept.
	 */
	private boolean shouldBuild() {
		return true;
	}

	/**
	 * Non-positive sizes are replaced lazily with 16 and stored, so later calls return 16 without
	 * rechecking.
	 */
	public float getTextureSize(TextureManager texManager) {
		if (textureSize <= 0) {
			textureSize = 16;
		}

		return (float) textureSize;
	}

	/**
	 * The default model is rebuilt on every call, and modelsByName is created only when a tag key
	 * qualifies. Tag keys lose the attribute prefix first, so getModelFor only finds a model when
	 * key.getPath() equals that stripped name.
	 */
	public void load(TextureMap loader, ItemLayerModelBaker source) {
		String[] modelPaths = getModelNames();
		boolean keepTint = shouldBuild();
		defaultModel = buildModelFor(loader, source, modelPaths, keepTint);

		if (matchType == 1 && tagValues != null) {
			Set<String> keys = tagValues.keySet();
			String attrPrefix = StringTable.strings[0x77 & 0x4337];
			String configPrefixA = StringTableQ.strings[0x4bf3 & ~0x484c];
			String configPrefixB = StringTableQ.strings[~0x7046 & 0x43bd];

			for (String key : keys) {
				String tagValue = tagValues.get(key);
				String keyName = StringUtil.removePrefix(key, attrPrefix);

				if (keyName.startsWith(configPrefixA) || keyName.startsWith(configPrefixB)) {
					// Tag values were resolved against the directory during parsing, so they are
					// used here directly as a single layer path.
					String singlePath = tagValue;
					ModelSource model = buildModelFor(loader, source, new String[] { singlePath }, keepTint);

					if (modelsByName == null) {
						modelsByName = new HashMap();
					}

					modelsByName.put(keyName, model);
				}
			}
		}
	}

	@Override
	public String toString() {
		return StringTableQ.strings[~0x77ef & 0x4138] + basePath + StringTableQ.strings[0x8c6 & ~0x59f9] + fileName + StringTable.strings[~0x7188 & 0xd7] + matchType + StringTable.strings[0x2579 & 0x1ad8]
				+ DisplayHelper.joinInts(itemIds) + StringTable.strings[0x26db & 0x515d] + modelName;
	}

	/**
	 * Checks run in order, and the first failure is logged with context and returns false. The
	 * order is: a non-empty file name, a base path, a known type, item ids for types 1 and 3, a
	 * model name or tag map, and layer ranges for type 2.
	 */
	public boolean validate(String context) {
		if (fileName != null && fileName.length() > 0) {
			if (basePath == null) {
				DisplayHelper.logWarning(StringTable.strings[0x4bc1 & 0x3040] + context);
				return false;
			} else if (matchType == 0) {
				DisplayHelper.logWarning(StringTable.strings[0xce1 & 0x51] + context);
				return false;
			} else if ((matchType != 1 && matchType != 3) || itemIds != null) {
				if (modelName != null || tagValues != null) {
					if (matchType == 2 && layerRanges == null) {
						DisplayHelper.logWarning(StringTable.strings[0x4046 & ~0x4eab] + context);
						return false;
					} else {
						return true;
					}
				} else {
					DisplayHelper.logWarning(StringTable.strings[~0x3fbc & 0xc53] + context);
					return false;
				}
			} else {
				DisplayHelper.logWarning(StringTable.strings[0x554a & ~0x7f8d] + context);
				return false;
			}
		} else {
			DisplayHelper.logWarning(StringTable.strings[0x1b55 & ~0x1fba] + context);
			return false;
		}
	}

	/**
	 * Resets every field, then parses. The base path must be set before parseTagMap, and matchType
	 * and tagValues must be set before resolveModelName, which depends on both.
	 */
	public ItemRule(Properties props, String propertySet) {
		matchType = 1;
		itemIds = null;
		modelName = null;
		tagValues = null;
		damageRanges = null;
		useDamage = false;
		damageMin = 0;
		tagRanges = null;
		layerRanges = null;
		stackRanges = null;
		subRules = null;
		order = 1;
		startTime = 0.0F;
		endTime = 0.0F;
		minStack = 0;
		weight = 1.0F;
		maxStack = 0;
		resourceLocation = null;
		tagMap = null;
		baseModel = null;
		extra = null;
		defaultModel = null;
		modelsByName = null;
		textureSize = 0;
		fileName = getBaseName(propertySet);
		basePath = getDirectory(propertySet);
		matchType = parseType(props.getProperty(DialogMessages.strings[~0x7340 & 0x51fe]));
		itemIds = parseItemIds(props.getProperty(StringTable.strings[~0x6bdd & 0x36]), props.getProperty(StringTable.strings[0x4ae3 & 0x27]));
		tagValues = parseTagMap(props, basePath);
		modelName = resolveModelName(props.getProperty(StringTableQ.strings[0x582e & ~0x7dc3]), props.getProperty(StringTable.strings[0x1027 & ~0x75db]), props.getProperty(StringTable.strings[~0x5fca & 0x6e5]), propertySet, basePath, matchType, tagValues);
		String damageStr = props.getProperty(StringTable.strings[0x1076 & 0x52e]);

		// The damage minimum is read only when the damage key is present; otherwise it keeps 0 and
		// useDamage stays false.
		if (damageStr != null) {
			useDamage = damageStr.contains(StringTable.strings[0x1a27 & ~0x7e88]);
			damageRanges = parseRanges(damageStr);
			String damageMinStr = props.getProperty(StringTable.strings[0x1229 & 0x6138]);
			damageMin = parseInt(damageMinStr, 0);
		}

		String tagStr = props.getProperty(StringTable.strings[~0x6b94 & 0x4039]);
		tagRanges = parseRanges(tagStr);
		String layerStr = props.getProperty(StringTable.strings[0x23b & 0x4aa]);
		layerRanges = parseRanges(layerStr);
		String stackStr = props.getProperty(StringTable.strings[~0x7e94 & 0x22f]);
		stackRanges = parseRanges(stackStr);
		subRules = parseSubRules(props);
		String orderStr = props.getProperty(StringTable.strings[0x602e & 0x126c]);
		// The order field is parsed through BlendModes.parseBlendMode rather than parseInt.
		order = BlendModes.parseBlendMode(orderStr);
		String startStr = props.getProperty(StringTable.strings[~0x6f90 & 0x42ad]);
		startTime = parseFloat(startStr, 0.0F);
		String endStr = props.getProperty(DialogMessages.strings[~0x7d83 & 0x27c]);
		endTime = parseFloat(endStr, 0.0F);
		String minStr = props.getProperty(StringTable.strings[~0x5750 & 0x2e]);
		minStack = parseInt(minStr, 0);
		String maxStr = props.getProperty(StringTable.strings[0xef & 0x173f]);
		maxStack = parseInt(maxStr, 0);
		String weightStr = props.getProperty(StringTable.strings[~0x69c7 & 0x34]);
		weight = parseFloat(weightStr, 1.0F);
	}
}
