/*
 * Keeps named properties as PropertyEntry objects in a key-sorted map, seeded with fixed defaults
 * and categories at construction. Values arrive by name through setValue or in bulk from a
 * CompoundTag via loadFrom, and toProperties writes every entry back out as strings. Lookups for
 * absent keys return a fallback instead of failing.
 */
package unnamed;

import java.util.TreeMap;

public class PropertyMap2 {

	/**
	 * Raw map keyed by String and holding PropertyEntry values; keys stay in natural String order,
	 * which getKeys and toProperties follow.
	 */
	private final TreeMap entries = new TreeMap<>();

	public String[] getKeys() {
		return (String[]) entries.keySet().toArray(new String[0]);
	}

	public String getString(String key) {
		PropertyEntry entry = (PropertyEntry) entries.get(key);
		// An absent key yields a fixed string from the table rather than null.
		return entry != null ? entry.getValue() : StringTableQ.strings[0x210 & 0x494];
	}

	public void loadFrom(CompoundTag nbt) {
		for (String key : nbt.keySet()) {
			setValue(key, nbt.getString(key));
		}
	}

	/**
	 * Replaces any existing entry, category included, unlike setValue.
	 */
	public void put(String key, String value, PropertyCategory category) {
		entries.put(key, new PropertyEntry(value, category));
	}

	public boolean contains(String key) {
		return entries.containsKey(key);
	}

	public int getInt(String key) {
		PropertyEntry entry = (PropertyEntry) entries.get(key);
		return entry != null ? entry.getInt() : 0;
	}

	public boolean matchesCategory(String key, PropertyCategory category) {
		PropertyEntry entry = (PropertyEntry) entries.get(key);
		// A query for ANY matches every present key; an absent key never matches, whatever the
		// category.
		return entry != null && (entry.getCategory() == category || category == PropertyCategory.ANY);
	}

	public CompoundTag toProperties() {
		CompoundTag nbt = new CompoundTag();
		// Every entry is written as a string in key order, so this and loadFrom together carry the
		// map through a CompoundTag.
		for (Object key : entries.keySet()) {
			PropertyEntry entry = (PropertyEntry) entries.get(key);
			nbt.putString((String) key, entry.getValue());
		}
		return nbt;
	}

	/**
	 * An existing key keeps its category and re-parses only when the string differs. A new key is
	 * added as ANY, so loadFrom can bring in keys the constructor never declared.
	 */
	public void setValue(String key, String value) {
		PropertyEntry entry = (PropertyEntry) entries.get(key);
		if (entry != null) {
			entry.setValue(value);
		} else {
			put(key, value, PropertyCategory.ANY);
		}
	}

	public boolean getBoolean(String key) {
		PropertyEntry entry = (PropertyEntry) entries.get(key);
		return entry != null && entry.getBoolean();
	}

	/**
	 * Seeds fifteen defaults, all DEFAULT except one ALTERNATE; because put replaces, a repeated
	 * key would keep only its last value.
	 */
	public PropertyMap2() {
		put(StringTableQ.strings[0x25ef & ~0x7c10], StringTable.strings[~0x7e43 & 0x6534], PropertyCategory.DEFAULT);
		put(DialogMessages.strings[0x2075 & 0x8b7], StringTable.strings[0x4537 & 0x1334], PropertyCategory.DEFAULT);
		put(ShaderStrings.strings[0xe3e & 0x433b], StringTable.strings[0x1b0 & 0x2932], PropertyCategory.DEFAULT);
		put(DialogMessages.strings[0x48ef & 0xdf], StringTable.strings[0xb36 & ~0x1acb], PropertyCategory.DEFAULT);
		put(ShaderStrings.strings[0x3b3f & ~0x3984], StringTable.strings[0x13b5 & 0x57c], PropertyCategory.DEFAULT);
		put(DialogMessages.strings[~0x3d16 & 0x9ec], StringTable.strings[0x134 & ~0x1ecb], PropertyCategory.DEFAULT);
		put(StringTableQ.strings[0x8fd & 0x23ff], StringTable.strings[0x134 & 0xbb6], PropertyCategory.DEFAULT);
		put(ShaderStrings.strings[0x123c & 0x63d], StringTable.strings[~0x5e8b & 0x5935], PropertyCategory.DEFAULT);
		put(ShaderStrings.strings[~0x7d82 & 0x23bf], StringTable.strings[0x2136 & 0x134], PropertyCategory.DEFAULT);
		put(StringTable.strings[~0x3c1e & 0x8c0], StringTable.strings[~0x3a82 & 0x1136], PropertyCategory.DEFAULT);
		put(ShaderStrings.strings[0x123f & 0x22be], StringTable.strings[0x153d & ~0x364b], PropertyCategory.DEFAULT);
		put(ShaderStrings.strings[0x12bf & ~0x70c0], StringTable.strings[0x2d76 & 0x113c], PropertyCategory.DEFAULT);
		put(ShaderStrings.strings[0x2b40 & 0x5258], ShaderStrings.strings[0x1243 & ~0x5c96], PropertyCategory.ALTERNATE);
		put(StringTableQ.strings[~0x5518 & 0x42e7], StringTable.strings[0x2b7c & 0x536], PropertyCategory.DEFAULT);
		put(ShaderStrings.strings[0x262 & 0x6f52], StringTable.strings[0x1fc & 0x532], PropertyCategory.DEFAULT);
	}
}
