/*
 * Parses text specs into block matchers, biome lists, integer range sets and plain numbers, and
 * logs each failure through DisplayHelper with the instance label. parseTargetList splits a list
 * into specs and passes each to parseTargets. parseTargets uses isNamedSpec to decide whether a
 * type prefix is present, resolves blocks by numeric id or by type-joined name in resolveBlocks,
 * and narrows each block to state indices through matchingIndices when filter fields follow. The
 * only instance state is label, which the constructor sets once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpecParser {
	/**
	 * Inserted between two table strings in every message from logInfo and logError, so each log
	 * line names the parser that produced it.
	 */
	private final String label;

	/**
	 * Shared zero-length result that parseTargetList returns when any spec fails; null is kept for
	 * a null input list.
	 */
	private static final ArrayMatcher[] EMPTY_TARGETS = new ArrayMatcher[0];

	/**
	 * Keeps everything before the last '/', so "a/b/c" gives "a/b"; a path without a slash gets a
	 * fixed table string instead.
	 */
	public String parentPath(String path) {
		int idx = path.lastIndexOf('/');
		if (idx < 0) {
			return StringTableQ.strings[0x1655 & 0x32];
		}

		return path.substring(0, idx);
	}

	/**
	 * Matches by text form via String.valueOf, case-sensitively; the first match in iteration
	 * order wins, and null means no match.
	 */
	public static Comparable findInCollection(String text, Collection values) {
		for (Iterator iterator = values.iterator(); iterator.hasNext();) {
			Object value = iterator.next();
			if (String.valueOf(value).equals(text)) {
				return (Comparable) value;
			}
		}
		return null;
	}

	public void logInfo(String message) {
		DisplayHelper.logInfo(StringTableQ.strings[0x231 & 0x1418] + label + StringTableQ.strings[0x11eb & ~0x7e55] + message);
	}

	public static boolean isMarker(String s) {
		return s != null && s.equalsIgnoreCase(StringTable.strings[0x534 & 0x213d]);
	}

	public void logError(String message) {
		DisplayHelper.logWarning(StringTableQ.strings[0x4090 & ~0x7deb] + label + StringTableQ.strings[0x71ea & ~0x7851] + message);
	}

	/**
	 * Returns null for null or blank text, an unresolvable name, or any block whose filters fail,
	 * and one failure discards the whole spec. When isNamedSpec holds, parts[0] is the type,
	 * parts[1] the name and the rest filters; otherwise a default table type is used and parts[0]
	 * is the name.
	 */
	public ArrayMatcher[] parseTargets(String spec) {
		if (spec == null)
			return null;

		spec = spec.trim();
		if (spec.length() <= 0)
			return null;

		String[] parts = DisplayHelper.splitString(spec, StringTableQ.strings[0x622c & 0x666]);
		String type;
		int offset;
		if (parts.length > 1 && isNamedSpec(parts)) {
			type = parts[0];
			offset = 1;
		} else {
			type = StringTable.strings[0x45e & 0x4bfe];
			offset = 0;
		}

		String name = parts[offset];
		String[] args = Arrays.copyOfRange(parts, offset + 1, parts.length);
		Block[] blocks = resolveBlocks(type, name);
		if (blocks == null) {
			return null;
		}

		ArrayMatcher[] result = new ArrayMatcher[blocks.length];
		for (int i = 0; i < blocks.length; i++) {
			Block block = blocks[i];
			int id = Block.getIdFromBlock(block);
			// Left null when the spec has no filter fields, so the matcher is built without an
			// index list.
			int[] indices = null;
			if (args.length > 0) {
				indices = matchingIndices(block, args);
				if (indices == null) {
					return null;
				}
			}

			result[i] = new ArrayMatcher(id, indices);
		}

		return result;
	}

	public ArrayMatcher[] parseTargetList(String spec) {
		if (spec == null)
			return null;

		List targetList = new ArrayList();

		// Results are concatenated in spec order; a single failing spec, including a blank one,
		// turns the whole list into EMPTY_TARGETS rather than a partial list.
		String[] specs = DisplayHelper.splitString(spec, StringTableQ.strings[0x2a5e & 0x47b]);
		for (int i = 0; i < specs.length; i++) {
			ArrayMatcher[] targets = parseTargets(specs[i]);
			if (targets == null) {
				return EMPTY_TARGETS;
			}
			targetList.addAll(Arrays.asList(targets));
		}

		return (ArrayMatcher[]) targetList.toArray(new ArrayMatcher[targetList.size()]);
	}

	/**
	 * A NumberFormatException from parseAs returns null without consulting the property's value
	 * list. A null from parseAs, meaning an unlisted class, falls back to matching the text
	 * against the property's values.
	 */
	public static Comparable findValue(PropertyKey property, String name) {
		Comparable value;
		try {
			value = parseAs(name, property.getValueClass());
		} catch (NumberFormatException e) {
			return null;
		}
		if (value == null) {
			value = findInCollection(name, property.getValues());
		}
		return value;
	}

	/**
	 * Any result below zero, whether from bad text or a negative number, is logged and replaced by
	 * defaultValue.
	 */
	public int parseIntOrDefault(String spec, int defaultValue) {
		if (spec == null) {
			return defaultValue;
		}

		int value = DisplayHelper.parseIntOr(spec, -1);
		if (value < 0) {
			logError(ExtraStringTable.strings[0x423a & 0x13b8] + spec);
			return defaultValue;
		}
		return value;
	}

	/**
	 * Text containing '-' must split into exactly two non-negative bounds, which become
	 * IntRange(min, max); a single value v becomes IntRange(v, v). Any failure is logged and gives
	 * null.
	 */
	private IntRange parseRange(String entry) {
		if (entry == null)
			return null;

		if (entry.indexOf('-') >= 0) {
			String[] parts = DisplayHelper.splitString(entry, DialogMessages.strings[0x5ff6 & 0x22f6]);
			if (parts.length != 2) {
				logError(StringTable.strings[0x593f & ~0x5bc2] + entry);
				return null;
			}
			int min = DisplayHelper.parseIntOr(parts[0], -1);
			int max = DisplayHelper.parseIntOr(parts[1], -1);
			if (min < 0 || max < 0) {
				logError(StringTable.strings[~0x5bc2 & 0x113d] + entry);
				return null;
			}
			return new IntRange(min, max);
		}

		int value = DisplayHelper.parseIntOr(entry, -1);
		if (value < 0) {
			logError(StringTable.strings[0x43a & 0x523b] + entry);
			return null;
		} else {
			return new IntRange(value, value);
		}
	}

	public SpecParser(String label) {
		this.label = label;
	}

	/**
	 * Decides whether a name or filter holds numeric ids rather than a name; null and empty text
	 * give false.
	 */
	public boolean startsWithDigit(String input) {
		if (input == null)
			return false;

		if (input.length() < 1)
			return false;

		return Character.isDigit(input.charAt(0));
	}

	/**
	 * Unlike parseIntOrDefault, this logs bad input but still returns the negative result, and
	 * null gives -1, so callers must check for a value below zero.
	 */
	public int parseIndex(String indexStr) {
		if (indexStr == null) {
			return -1;
		}

		int index = DisplayHelper.parseIntOr(indexStr, -1);
		if (index < 0) {
			logError(ExtraStringTable.strings[0x3239 & 0xab8] + indexStr);
		}

		return index;
	}

	/**
	 * When the first filter starts with a digit, the whole result comes from parseIndices of that
	 * filter alone and the others are ignored. Otherwise each filter names a property and its
	 * allowed values. Two filters naming the same key add to one list, which allows either value,
	 * and different keys must all hold in matchesAll.
	 */
	public int[] matchingIndices(Block baseBlock, String[] stateFilters) {
		if (stateFilters.length <= 0)
			return null;

		String filter = stateFilters[0];
		if (startsWithDigit(filter)) {
			return parseIndices(filter);
		}

		Collection propertySet = baseBlock.getDefaultState().getPropertyKeys();

		Map constraints = new HashMap();

		for (int i = 0; i < stateFilters.length; i++) {
			String condition = stateFilters[i];
			if (condition.length() <= 0) {
				continue;
			}

			String[] pair = DisplayHelper.splitString(condition, StringTableQ.strings[~0x57c3 & 0x17f8]);
			if (pair.length != 2) {
				logError(ExtraStringTable.strings[0x633 & 0x23b5] + condition);
				return null;
			}

			String key = pair[0];
			String valueText = pair[1];

			PropertyKey property = PropertyLookup.find(key, propertySet);
			if (property == null) {
				logError(ExtraStringTable.strings[~0x6dcd & 0x26b2] + key + ExtraStringTable.strings[0x427b & 0x633] + baseBlock);
				return null;
			}

			List values = (List) constraints.get(property);
			if (values == null) {
				values = new ArrayList();
				constraints.put(property, values);
			}

			String[] valueParts = DisplayHelper.splitString(valueText, StringTableQ.strings[0x63bf & 0x5bf]);
			for (int j = 0; j < valueParts.length; j++) {
				String valueStr = valueParts[j];
				Comparable value = findValue(property, valueStr);
				if (value == null) {
					logError(ExtraStringTable.strings[~0x7403 & 0x2235] + valueStr + ExtraStringTable.strings[0x2a35 & ~0x3d88] + key + ExtraStringTable.strings[0x333 & ~0x6148] + baseBlock);
					return null;
				}
				values.add(value);
			}
		}

		// Filters that are all empty leave the map empty, and the null returned here fails the
		// enclosing parseTargets.
		if (constraints.isEmpty()) {
			return null;
		}

		List matches = new ArrayList();

		// Tests candidate indices 0 to 15 in ascending order, so the result is sorted. Any
		// IllegalArgumentException reaching this loop skips only that index.
		for (int i = 0; i < 16; i++) {
			try {
				BlockState2 state = stateAt(baseBlock, i);
				if (matchesAll(state, constraints)) {
					matches.add(Integer.valueOf(i));
				}
			} catch (IllegalArgumentException e) {
			}
		}

		int[] result = new int[matches.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((Integer) matches.get(i)).intValue();
		}
		return result;
	}

	/**
	 * Requires a non-empty second part that neither starts with a digit nor contains a table
	 * substring. If parts[1] begins with a digit, it is read as ids or a filter rather than a
	 * name.
	 */
	public boolean isNamedSpec(String[] parts) {
		if (parts.length < 2) {
			return false;
		}

		String second = parts[1];
		if (second.length() < 1) {
			return false;
		}

		return !startsWithDigit(second) && !second.contains(StringTableQ.strings[0x423d & 0x38]);
	}

	/**
	 * Numeric names go through parseIndices, which skips bad tokens, so "good plus bad" ids still
	 * resolve the good ones and an all-bad list yields an empty array. An id with no block fails
	 * the whole call with null.
	 */
	public Block[] resolveBlocks(String type, String name) {
		String registryName;
		if (startsWithDigit(name)) {
			int[] ids = parseIndices(name);
			if (ids == null)
				return null;
			Block[] blocks = new Block[ids.length];
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				Block block = Block.getById(id);
				if (block == null) {
					logError(ExtraStringTable.strings[0x37f & ~0x55d0] + id);
					return null;
				}
				blocks[i] = block;
			}
			return blocks;
		} else {
			registryName = type + StringTableQ.strings[0x122c & 0x724] + name;

			Block block = Block.getByName(registryName);
			if (block == null) {
				logError(ExtraStringTable.strings[0x2370 & 0x63d] + registryName);
				return null;
			} else {
				return new Block[] { block };
			}
		}
	}

	/**
	 * Every key must have a non-null value contained in its allowed list, and an empty map gives
	 * true. contains relies on equals, so an Integer 3 never matches a Long 3.
	 */
	public boolean matchesAll(BlockState2 state, Map<PropertyKey, List<Comparable>> whitelist) {
		for (Iterator iter = whitelist.keySet().iterator(); iter.hasNext();) {
			PropertyKey key = (PropertyKey) iter.next();
			List allowedValues = (List) whitelist.get(key);

			Comparable value = state.getValue(key);
			if (value == null) {
				return false;
			}

			if (!allowedValues.contains(value))
				return false;
		}

		return true;
	}

	/**
	 * Unknown names are logged and skipped rather than failing the call, so input that is all
	 * unknown gives an empty array; only a null spec gives null.
	 */
	public Biome[] parseKinds(String spec) {
		if (spec == null)
			return null;

		String[] parts = DisplayHelper.splitString(spec, StringTableQ.strings[0x105a & 0x95e]);
		List result = new ArrayList();
		for (int i = 0; i < parts.length; i++) {
			String name = parts[i];
			Biome biome = lookupKind(name);
			if (biome == null) {
				logError(ExtraStringTable.strings[0x227e & 0x4236] + name);
				continue;
			}
			result.add(biome);
		}

		return (Biome[]) result.toArray(new Biome[result.size()]);
	}

	/**
	 * Keeps the low 24 bits: "1FFFFFF" gives 0xFFFFFF, and "-1" also gives 0xFFFFFF. "FFFFFFFF"
	 * exceeds int range, so it throws and gives defaultValue.
	 */
	public static int parseHexOr(String toParse, int defaultValue) {
		if (toParse == null) {
			return defaultValue;
		}

		String text = toParse.trim();
		try {
			return Integer.parseInt(text, 16) & 16777215;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * kindName must be non-null. Each non-null registry entry's name has one table substring
	 * replaced by another and is lowercased before comparison, and the first match in registry
	 * order wins.
	 */
	public Biome lookupKind(String kindName) {
		kindName = kindName.toLowerCase();
		if (kindName.equals(ExtraStringTable.strings[~0x1cc8 & 0x63f])) {
			return Biome.DEFAULT;
		}

		Biome[] registry = Biome.getAll();

		for (int idx = 0; idx < registry.length; idx++) {
			Biome kind = registry[idx];
			if (kind == null) {
				continue;
			}

			String key = kind.name.replace(StringTableQ.strings[0x5b & ~0x3f25], StringTableQ.strings[0x3155 & ~0x3be7]).toLowerCase();

			if (key.equals(kindName))
				return kind;
		}

		return null;
	}

	/**
	 * Strips the directory and only the last extension, so "dir/file.tar.gz" gives "file.tar".
	 */
	public String baseName(String filePath) {
		String fileName = filePath;
		int idx = filePath.lastIndexOf('/');
		if (idx >= 0) {
			fileName = filePath.substring(idx + 1);
		}
		idx = fileName.lastIndexOf('.');
		if (idx >= 0) {
			fileName = fileName.substring(0, idx);
		}
		return fileName;
	}

	/**
	 * Any bad entry voids the whole set with null, unlike parseIndices, which skips bad tokens.
	 */
	public IntRangeSet parseRangeSet(String spec) {
		if (spec == null) {
			return null;
		}

		IntRangeSet result = new IntRangeSet();

		String[] groups = DisplayHelper.splitString(spec, StringTable.strings[~0x284d & 0x2bea]);
		for (int groupIdx = 0; groupIdx < groups.length; groupIdx++) {
			String entry = groups[groupIdx];
			IntRange range = parseRange(entry);
			if (range == null) {
				return null;
			}
			result.addRange(range);
		}
		return result;
	}

	/**
	 * Range tokens expand inclusively, so bounds 3 and 5 add 3, 4 and 5. Order and duplicates are
	 * kept, and malformed, negative or reversed tokens are logged and skipped.
	 */
	public int[] parseIndices(String text) {
		if (text == null) {
			return null;
		}

		List result = new ArrayList();

		String[] tokens = DisplayHelper.splitString(text, StringTable.strings[~0x785d & 0x2baa]);
		for (int i = 0; i < tokens.length; i++) {
			String field = tokens[i];

			int value;
			if (field.contains(DialogMessages.strings[0x2f6 & 0x6f7])) {
				String[] range = DisplayHelper.splitString(field, DialogMessages.strings[0x2fe & 0x4bf6]);
				if (range.length != 2) {
					logError(StringTable.strings[~0x3c14 & 0x17a3] + field + StringTable.strings[0x43b7 & ~0x5c5b] + text);
					continue;
				}

				int lo = DisplayHelper.parseIntOr(range[0], -1);
				int hi = DisplayHelper.parseIntOr(range[1], -1);
				if (lo < 0 || hi < 0 || lo > hi) {
					logError(StringTable.strings[0x43f7 & 0x3a3] + field + StringTable.strings[0x4bec & 0x17a6] + text);
					continue;
				}

				for (int v = lo; v <= hi; v++) {
					result.add(Integer.valueOf(v));
				}
			} else {
				value = DisplayHelper.parseIntOr(field, -1);
				if (value < 0) {
					logError(ExtraStringTable.strings[0x13b8 & 0x423e] + field + StringTable.strings[0x7a6 & 0x3bfc] + text);
				} else {
					result.add(Integer.valueOf(value));
				}
			}
		}

		int[] values = new int[result.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Integer) result.get(i)).intValue();
		}

		return values;
	}

	/**
	 * Any IllegalArgumentException from either lookup or from withProperty yields the default
	 * state, so callers never get that exception from here. For example, index 9 on the flower
	 * bush takes its stage from index 1, because 9 & 7 is 1.
	 */
	private BlockState2 stateAt(Block baseBlock, int stateIdx) {
		try {
			BlockState2 baseState = baseBlock.getStateFromMeta(stateIdx);
			// indices above 7 take the stage value of the matching lower index
			if (baseBlock == Registry.blockFlowerBush && stateIdx > 7) {
				BlockState2 matchState = baseBlock.getStateFromMeta(stateIdx & 7);
				baseState = baseState.withProperty(StackedPlantBlock.stage, matchState.getValue(StackedPlantBlock.stage));
			}
			return baseState;
		} catch (IllegalArgumentException ex) {
			return baseBlock.getDefaultState();
		}
	}

	/**
	 * Only these six classes are handled, and anything else returns null. The numeric parses throw
	 * NumberFormatException on bad text, while Boolean.valueOf never throws and gives false for
	 * anything but "true" in any case.
	 */
	public static Comparable parseAs(String input, Class targetType) {
		if (targetType == String.class) {
			return input;
		} else if (targetType == Boolean.class) {
			return Boolean.valueOf(input);
		} else if (targetType == Float.class) {
			return Float.valueOf(input);
		} else if (targetType == Double.class) {
			return Double.valueOf(input);
		} else if (targetType == Integer.class) {
			return Integer.valueOf(input);
		} else if (targetType == Long.class) {
			return Long.valueOf(input);
		} else {
			return null;
		}
	}
}
