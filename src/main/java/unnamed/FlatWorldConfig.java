/*
 * Reads and writes a flat world description made of a version, a list of layers, a biome id and a
 * map from structure names to option maps. parse splits the text into parts, reads the layers
 * through parseLayers and parseLayer, then reads the biome and the structures. It falls back on
 * createDefault when the input is null, the version is outside 0 to 3, or no layer list parses.
 * updateLayerMinY must run after the layer list changes, so that each layer's start height equals
 * the sum of the counts before it.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class FlatWorldConfig {
	private final List<FlatLayer> layers = Lists.newArrayList();
	private int biome;
	private final Map<String, Map<String, String>> structures = Maps.newHashMap();

	public void setBiome(int biome) {
		this.biome = biome;
	}

	public static FlatWorldConfig parse(String settings) {
		if (settings == null) {
			return createDefault();
		} else {
			// A limit of -1 keeps trailing empty parts, so every separator yields a part.
			String[] astring = settings.split(AbilityKeys.strings[~0x3d02 & 0x27d], -1);
			// A single part means version 0, and the whole text is the layer list; otherwise the
			// first part is the version, parsed with 0 passed as the fallback.
			int i = astring.length == 1 ? 0 : MathHelper.parseInt(astring[0], 0);

			if (i >= 0 && i <= 3) {
				FlatWorldConfig flatWorldConfig = new FlatWorldConfig();
				// Index of the layer part; j then moves past each part as it is read.
				int j = astring.length == 1 ? 0 : 1;
				List<FlatLayer> list = parseLayers(i, astring[j++]);

				if (list != null && !list.isEmpty()) {
					flatWorldConfig.getLayers().addAll(list);
					flatWorldConfig.updateLayerMinY();
					// The biome stays plains unless the version is above 0 and a part is left to
					// read.
					int k = Biome.PLAINS.id;

					if (i > 0 && astring.length > j) {
						k = MathHelper.parseInt(astring[j++], k);
					}

					flatWorldConfig.setBiome(k);

					if (i > 0 && astring.length > j) {
						String[] astring1 = astring[j++].toLowerCase().split(StringTableQ.strings[0x1bff & 0x41bf]);

						for (String s : astring1) {
							String[] astring2 = s.split(AbilityKeys.strings[0x13d1 & ~0x3d0e], 2);
							Map<String, String> map = Maps.newHashMap();
							if (astring2[0].length() > 0) {
								// A repeated name replaces the earlier entry, and an empty name is
								// skipped.
								flatWorldConfig.getStructures().put(astring2[0], map);
								// Options are read only when the text after the name ends with the
								// closing marker and has at least one other character. The marker
								// is cut off before splitting into key-value pairs, and a pair
								// with no value is dropped.
								if (astring2.length > 1 && astring2[1].endsWith(StringTableQ.strings[0x28f8 & ~0x2aa5]) && astring2[1].length() > 1) {
									String[] astring3 = astring2[1].substring(0, astring2[1].length() - 1).split(StringTableQ.strings[0xdb & 0x705e]);

									for (int l = 0; l < astring3.length; ++l) {
										String[] astring4 = astring3[l].split(StringTableQ.strings[0x413c & 0x14ba], 2);
										if (astring4.length == 2) {
											map.put(astring4[0], astring4[1]);
										}
									}
								}
							}
						}
					} else {
						// Version 0, or no structure part, gives one default structure entry with
						// no options.
						flatWorldConfig.getStructures().put(DialogMessages.strings[0x7d1 & 0x349], Maps.newHashMap());
					}

					return flatWorldConfig;
				} else {
					return createDefault();
				}
			} else {
				return createDefault();
			}
		}
	}

	public List<FlatLayer> getLayers() {
		return layers;
	}

	public Map<String, Map<String, String>> getStructures() {
		return structures;
	}

	public int getBiome() {
		return biome;
	}

	public static FlatWorldConfig createDefault() {
		FlatWorldConfig flatWorldConfig = new FlatWorldConfig();
		flatWorldConfig.setBiome(Biome.PLAINS.id);
		flatWorldConfig.getLayers().add(new FlatLayer(1, Registry.blockBedrock));
		flatWorldConfig.getLayers().add(new FlatLayer(2, Registry.blockPoweredRail));
		flatWorldConfig.getLayers().add(new FlatLayer(1, Registry.blockCarrot));
		flatWorldConfig.updateLayerMinY();
		flatWorldConfig.getStructures().put(DialogMessages.strings[~0x7cbe & 0x53c1], Maps.newHashMap());
		return flatWorldConfig;
	}

	@Override
	public String toString() {
		StringBuilder stringbuilder = new StringBuilder();
		// The version written is always 3, while each layer still writes itself in its own format.
		stringbuilder.append(3);
		stringbuilder.append(AbilityKeys.strings[0x1e7d & 0x627d]);

		for (int i = 0; i < layers.size(); ++i) {
			if (i > 0) {
				stringbuilder.append(StringTableQ.strings[~0x7600 & 0x7bf]);
			}

			stringbuilder.append((layers.get(i)).toString());
		}

		stringbuilder.append(AbilityKeys.strings[~0x6d82 & 0x437f]);
		stringbuilder.append(biome);

		if (!structures.isEmpty()) {
			stringbuilder.append(AbilityKeys.strings[0xaff & ~0x5982]);
			int i = 0;

			for (Map.Entry<String, Map<String, String>> entry : structures.entrySet()) {
				if (i++ > 0) {
					stringbuilder.append(StringTableQ.strings[0x1bbf & 0x45ff]);
				}

				stringbuilder.append((entry.getKey()).toLowerCase());
				Map<String, String> map = entry.getValue();

				// Empty option maps are left out; a non-empty one is wrapped in markers with its
				// pairs joined.
				if (!map.isEmpty()) {
					stringbuilder.append(StringTable.strings[0x60ff & 0x8ff]);
					int j = 0;

					for (Map.Entry<String, String> entry1 : map.entrySet()) {
						if (j++ > 0) {
							stringbuilder.append(StringTableQ.strings[0xde & 0x87b]);
						}

						stringbuilder.append(entry1.getKey());
						stringbuilder.append(StringTableQ.strings[~0x5bc5 & 0x3f8]);
						stringbuilder.append(entry1.getValue());
					}

					stringbuilder.append(StringTableQ.strings[~0x7d85 & 0x10dc]);
				}
			}
		} else

		{
			// With no structures, a fixed fallback string takes the place of the structure part.
			stringbuilder.append(AbilityKeys.strings[0x3fd & 0xe7f]);
		}

		return stringbuilder.toString();
	}

	private static List<FlatLayer> parseLayers(int version, String line) {
		// Null or empty text, or any layer that fails to parse, makes the whole result null, and
		// parse then uses the default.
		if (line != null && line.length() >= 1) {
			List<FlatLayer> list = Lists.newArrayList();
			String[] astring = line.split(StringTableQ.strings[~0x5e00 & 0x41bf]);
			int i = 0;

			for (String s : astring) {
				FlatLayer flatWorldLayer = parseLayer(version, s, i);
				if (flatWorldLayer == null) {
					return null;
				}

				list.add(flatWorldLayer);
				// The running total of counts is the next layer's start height, which parseLayer
				// uses to cap counts at 256.
				i += flatWorldLayer.getCount();
			}

			return list;
		} else {
			return null;
		}
	}

	/**
	 * Each layer starts at the sum of the counts before it: counts 1, 2 and 1 give starts 0, 1 and
	 * 3.
	 */
	public void updateLayerMinY() {
		int i = 0;

		for (FlatLayer flatWorldLayer : layers) {
			flatWorldLayer.setMinY(i);
			i += flatWorldLayer.getCount();
		}
	}

	private static FlatLayer parseLayer(int version, String line, int startBlock) {
		// Version 3 and above use a different count separator than older versions; the limit of 2
		// keeps the rest of the entry whole.
		String[] astring = version >= 3 ? line.split(AbilityKeys.strings[0x22d0 & 0x12f1], 2) : line.split(StringTableQ.strings[~0x7d63 & 0x71be], 2);
		// The count defaults to 1 when the entry has no count part, and metadata defaults to 0.
		int i = 1;
		int j = 0;

		if (astring.length == 2) {
			try {
				i = Integer.parseInt(astring[0]);

				// The count is cut so the layer ends at 256: a start of 250 with count 10 gives 6.
				// A negative count becomes 0, and an unparsable one makes the layer null.
				if (startBlock + i >= 256) {
					i = 256 - startBlock;
				}

				if (i < 0) {
					i = 0;
				}
			} catch (Throwable countError) {
				return null;
			}
		}

		Block block;

		try {
			String s = astring[astring.length - 1];

			// Older versions give a numeric block id with optional metadata.
			if (version < 3) {
				astring = s.split(StringTableQ.strings[~0x7d59 & 0x1b34], 2);

				if (astring.length > 1) {
					j = Integer.parseInt(astring[1]);
				}

				block = Block.getById(Integer.parseInt(astring[0]));
			} else {
				// First tries the first two parts joined as one name with the third as metadata,
				// then the first part alone with the second as metadata. If neither name resolves,
				// the layer is null.
				astring = s.split(StringTableQ.strings[0x32a4 & 0x423c], 3);
				block = astring.length > 1 ? Block.getByName(astring[0] + StringTableQ.strings[0x4724 & 0x2ac] + astring[1]) : null;

				if (block != null) {
					j = astring.length > 2 ? Integer.parseInt(astring[2]) : 0;
				} else {
					block = Block.getByName(astring[0]);

					if (block != null) {
						j = astring.length > 1 ? Integer.parseInt(astring[1]) : 0;
					}
				}

				if (block == null) {
					return null;
				}
			}

			// Air always gets metadata 0, and metadata outside 0 to 15 is reset to 0; non-numeric
			// metadata makes the layer null through the catch.
			if (block == Registry.blockAir) {
				j = 0;
			}

			if (j < 0 || j > 15) {
				j = 0;
			}
		} catch (Throwable blockError) {
			return null;
		}

		FlatLayer flatWorldLayer = new FlatLayer(version, i, block, j);
		flatWorldLayer.setMinY(startBlock);
		return flatWorldLayer;
	}
}
