/*
 * Translates chunk data between two tag layouts. readChunk unpacks a chunk whose block arrays are
 * ordered x, z, y over a 128-high column into ChunkData, and writeChunk splits that data into
 * eight 16-high sections ordered y, z, x and skips sections holding only block 0. It also computes
 * a fresh per-column biome array from the supplied BiomeSource.
 */
package unnamed;

public class ChunkIo {

	public static void writeChunk(ChunkData chunkData, CompoundTag compoundTag, BiomeSource biomeSource) {
		compoundTag.putInt(DialogMessages.strings[0x1647&~0x7c94], chunkData.xPos);
		compoundTag.putInt(DialogMessages.strings[0x2254&0x5f44], chunkData.zPos);
		compoundTag.putLong(DialogMessages.strings[~0x7d37&0x624c], chunkData.inhabitedTime);
		// Each byte widens to int with Java sign extension, so byte values above 127 are stored as
		// negative ints.
		int[] biomeTree = new int[chunkData.biomes.length];

		for (int i = 0; i < chunkData.biomes.length; ++i) {
			biomeTree[i] = chunkData.biomes[i];
		}

		compoundTag.putIntArray(DialogMessages.strings[~0x59b6&0x12ed], biomeTree);
		compoundTag.putBoolean(DialogMessages.strings[0x1a4a&0x425f], chunkData.terrainPopulated);
		ListTag listTag = new ListTag();

		for (int sectionY = 0; sectionY < 8; ++sectionY) {
			// Sections without any block are skipped.
			int sectionEmpty = 1;

			// The break leaves only the z loop; the sectionEmpty checks stop the x and y loops as
			// soon as one block is found.
			for (int x = 0; x < 16 && sectionEmpty != 0; ++x) {
				for (int y = 0; y < 16 && sectionEmpty != 0; ++y) {
					for (int z = 0; z < 16; ++z) {
						// Old index for x 1, y 20, z 2 is 1<<11 | 2<<7 | 20 = 2324; y stays below
						// 128, so it never overlaps the z bits.
						int blockId = chunkData.blocks[x << 11 | z << 7 | y + (sectionY << 4)];
						if (blockId != 0) {
							sectionEmpty = 0;
							break;
						}
					}
				}
			}

			if (sectionEmpty == 0) {
				byte[] blocksArray = new byte[4096];
				NibbleArray blockLightArray = new NibbleArray();
				NibbleArray ChunkSection2BlockLightStorage = new NibbleArray();
				NibbleArray blockDataArray = new NibbleArray();

				for (int x = 0; x < 16; ++x) {
					for (int y = 0; y < 16; ++y) {
						for (int z = 0; z < 16; ++z) {
							int blockId = chunkData.blocks[x << 11 | z << 7 | y + (sectionY << 4)];
							// The same block lands in section 1 at local y 4, index 4<<8 | 2<<4 |
							// 1 = 1057.
							blocksArray[y << 8 | z << 4 | x] = (byte)(blockId & 255);
							blockLightArray.set(x, y, z, chunkData.blockLight.getNibble(x, y + (sectionY << 4), z));
							ChunkSection2BlockLightStorage.set(x, y, z, chunkData.skyLight.getNibble(x, y + (sectionY << 4), z));
							blockDataArray.set(x, y, z, chunkData.blockData.getNibble(x, y + (sectionY << 4), z));
						}
					}
				}

				CompoundTag sectionCompoundTag = new CompoundTag();
				sectionCompoundTag.putByte(StringTableQ.strings[0x14fd&0x9f], (byte)(sectionY & 255));
				sectionCompoundTag.putByteArray(DialogMessages.strings[0x165f&0x24d], blocksArray);
				sectionCompoundTag.putByteArray(DialogMessages.strings[0x24e&0x164f], blockLightArray.getData());
				sectionCompoundTag.putByteArray(DialogMessages.strings[0x2d4&0x6a50], ChunkSection2BlockLightStorage.getData());
				sectionCompoundTag.putByteArray(DialogMessages.strings[0x24f&0xf5f], blockDataArray.getData());
				listTag.add(sectionCompoundTag);
			}
		}

		compoundTag.put(DialogMessages.strings[0x123f&~0x3cc0], listTag);
		byte[] biomeBytes = new byte[256];
		MutableVec3 position = new MutableVec3();

		for (int x = 0; x < 16; ++x) {
			for (int z = 0; z < 16; ++z) {
				// Biomes are sampled at y 0 for each column, using absolute block coordinates.
				position.set(chunkData.xPos << 4 | x, 0, chunkData.zPos << 4 | z);
				biomeBytes[z << 4 | x] = (byte)(biomeSource.getBiome(position, Biome.DEFAULT).biomeId & 255);
			}
		}

		compoundTag.putByteArray(DialogMessages.strings[0x1add&~0x398e], biomeBytes);
		compoundTag.put(DialogMessages.strings[0x5252&0x23d2], chunkData.sections);
		compoundTag.put(DialogMessages.strings[0x23f3&0x4253], chunkData.tileEntities);

		// Entities are written only when present, while tile entities are written unconditionally.
		if (chunkData.entities != null) {
			compoundTag.put(DialogMessages.strings[0x2677&~0x3da8], chunkData.entities);
		}

	}

	public static ChunkData readChunk(CompoundTag compoundTag) {
		int xPos = compoundTag.getInt(DialogMessages.strings[0x273&~0x5cbc]);
		int zPos = compoundTag.getInt(DialogMessages.strings[0x5247&0x2c4]);
		ChunkData chunkData = new ChunkData(xPos, zPos);
		chunkData.blocks = compoundTag.getByteArray(DialogMessages.strings[0x2cd&~0x7582]);
		// Shift 7 makes NibbleArray2 use the index x<<11 | z<<7 | y, the same order as the blocks
		// array.
		chunkData.blockLight = new NibbleArray2(compoundTag.getByteArray(DialogMessages.strings[0x64e&0x1ade]), 7);
		chunkData.skyLight = new NibbleArray2(compoundTag.getByteArray(DialogMessages.strings[0x252&~0x5daa]), 7);
		chunkData.blockData = new NibbleArray2(compoundTag.getByteArray(DialogMessages.strings[~0x79a0&0x36f]), 7);
		chunkData.biomes = compoundTag.getByteArray(DialogMessages.strings[0x224b&0x12d9]);
		chunkData.terrainPopulated = compoundTag.getBoolean(DialogMessages.strings[~0x7da5&0xa4f]);
		chunkData.sections = compoundTag.getList(DialogMessages.strings[0x4e5a&0x253], 10);
		chunkData.tileEntities = compoundTag.getList(DialogMessages.strings[~0x6dac&0x777], 10);
		chunkData.entities = compoundTag.getList(DialogMessages.strings[0x277&~0x35a8], 10);

		try {
			chunkData.inhabitedTime = compoundTag.getLong(DialogMessages.strings[0x26c&0x34a]);
		} catch (ClassCastException e) {
			chunkData.inhabitedTime = compoundTag.getInt(DialogMessages.strings[0x248&0x3249]);
		}

		return chunkData;
	}
}
