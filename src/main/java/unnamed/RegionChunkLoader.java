/*
 * Loads and saves chunk tags for one folder, queueing saves in memory and writing them later.
 * writeChunkData and saveChunk encode a chunk with writeChunk and put its tag in pending, keyed by
 * position. tick and flushAll take tags from the front of pending and write them through
 * RegionFiles. loadChunk looks in pending before reading a file and decodes through readChunk.
 * pending is the only shared state; every access to it is synchronized on the map, while file
 * writes run outside the lock.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps one dimension's chunks in region files under its folder (see RegionFiles), one tag per
 * chunk. A chunk to save is turned into its tag at once and queued; tick writes the oldest queued
 * tag and flushAll writes them all. A chunk that is still queued loads from its queued tag, so a
 * load never sees older data than the last save.
 *
 * The tag holds a "Level" compound with the chunk position, times and flags, the height map, the
 * biomes, the sections that exist (each 16-bit state id split into "Data", its low four bits,
 * "Blocks", the next eight, and "Add", the top four, left out when all are zero; and the light
 * arrays), the entities, the tile entities and the block ticks still pending.
 */
public class RegionChunkLoader implements ChunkTaskQueue {
	private static final Logger LOGGER = LogManager.getLogger();
	private final File dir;
	/**
	 * Queued tags by chunk position, in first-insertion order; queuing a position again replaces
	 * its tag but keeps its place, since LinkedHashMap keeps the original order when an existing
	 * key is put again.
	 */
	private final Map<ChunkPos, CompoundTag> pending = new LinkedHashMap<ChunkPos, CompoundTag>();

	public RegionChunkLoader(File dir) {
		this.dir = dir;
	}

	@Override
	public Chunk loadChunk(World world, int x, int z) throws IOException {
		CompoundTag tag;
		// A queued tag is newer than the file, so it wins; the file is read only when no tag is
		// queued.
		synchronized (this.pending) {
			tag = this.pending.get(new ChunkPos(x, z));
		}
		if (tag == null) {
			DataInputStream input = RegionFiles.getChunkInputStream(this.dir, x, z);
			// No stream means the region file has no data for this chunk, so the caller gets null.
			if (input == null) {
				return null;
			}
			try {
				tag = TagIo.read(input);
			} finally {
				input.close();
			}
		}
		// In the tag format, type 10 is a compound and type 9 a list. A tag without a Level
		// compound holding a section list is logged and loads as null.
		if (!tag.typeMatches(DialogMessages.strings[0x23c], 10) || !tag.getCompound(DialogMessages.strings[0x23c]).typeMatches(DialogMessages.strings[0x23f], 9)) {
			LOGGER.error(DialogMessages.strings[0x23d] + x + "," + z + DialogMessages.strings[0x23e]);
			return null;
		}
		CompoundTag level = tag.getCompound(DialogMessages.strings[0x23c]);
		// A tag stored under the wrong position is logged and its coordinates are overwritten, so
		// readChunk builds the chunk at the position that was asked for.
		if (level.getInt(DialogMessages.strings[0x243]) != x || level.getInt(DialogMessages.strings[0x244]) != z) {
			LOGGER.error(DialogMessages.strings[0x23d] + x + "," + z + DialogMessages.strings[0x241] + x + ExtraStringTable.strings[0xe5] + z + DialogMessages.strings[0x242] + level.getInt(DialogMessages.strings[0x243]) + ExtraStringTable.strings[0xe5] + level.getInt(DialogMessages.strings[0x244]) + ")");
			level.putInt(DialogMessages.strings[0x243], x);
			level.putInt(DialogMessages.strings[0x244], z);
		}
		return this.readChunk(world, level);
	}

	@Override
	public void writeChunkData(World world, Chunk chunk) {
		// Encoding happens at once on the caller's thread, so later changes to the chunk do not
		// reach this save; only the map update takes the lock.
		CompoundTag tag = new CompoundTag();
		CompoundTag level = new CompoundTag();
		tag.put(DialogMessages.strings[0x23c], level);
		this.writeChunk(chunk, world, level);
		synchronized (this.pending) {
			// If the same position is saved again before it is written, the newer tag replaces the
			// older one and only the newest is written.
			this.pending.put(chunk.getChunkPosition(), tag);
		}
	}

	/**
	 * Entities move without marking their chunk dirty, so a chunk that holds any is queued again
	 * here, which stores where they are now.
	 */
	@Override
	public void saveChunk(World world, Chunk chunk) {
		// Returns after the first non-empty list, since one write covers all of them.
		for (TypeIndexedSet<Entity> entities : chunk.getEntityLists()) {
			if (!entities.isEmpty()) {
				this.writeChunkData(world, chunk);
				return;
			}
		}
	}

	@Override
	public void tick() {
		Map.Entry<ChunkPos, CompoundTag> oldest;
		CompoundTag oldestTag;
		// The oldest tag is picked under the lock and written after the lock is released, so other
		// saves and loads do not wait on disk I/O.
		synchronized (this.pending) {
			Iterator<Map.Entry<ChunkPos, CompoundTag>> iterator = this.pending.entrySet().iterator();
			if (!iterator.hasNext()) {
				return;
			}
			oldest = iterator.next();
			oldestTag = oldest.getValue();
		}
		this.writeTag(oldest.getKey(), oldestTag);
		synchronized (this.pending) {
			// The entry is removed only if it still holds, by identity, the tag just written. A
			// newer tag queued during the write stays for the next tick and is not lost.
			if (this.pending.get(oldest.getKey()) == oldestTag) {
				this.pending.remove(oldest.getKey());
			}
		}
	}

	@Override
	public void flushAll() {
		// Repeats until the queue is empty, including tags queued while it runs.
		while (this.hasPending()) {
			this.tick();
		}
	}

	boolean hasPending() {
		synchronized (this.pending) {
			return !this.pending.isEmpty();
		}
	}

	private void writeTag(ChunkPos pos, CompoundTag tag) {
		try {
			// A failed write is only logged; tick then still removes the tag, so that save is
			// dropped.
			DataOutputStream output = RegionFiles.getChunkOutputStream(this.dir, pos.chunkX, pos.chunkZ);
			try {
				TagIo.write(tag, output);
			} finally {
				output.close();
			}
		} catch (IOException e) {
			LOGGER.error(LabelStrings.strings[0x293] + pos.chunkX + "," + pos.chunkZ, e);
		}
	}

	private void writeChunk(Chunk chunk, World world, CompoundTag level) {
		level.putByte(DialogMessages.strings[0x247], (byte) 1);
		level.putInt(DialogMessages.strings[0x243], chunk.chunkX);
		level.putInt(DialogMessages.strings[0x244], chunk.chunkZ);
		level.putLong(DialogMessages.strings[0x248], world.getTotalWorldTime());
		level.putIntArray(DialogMessages.strings[0x249], chunk.getHeightMap());
		level.putBoolean(DialogMessages.strings[0x24a], chunk.isTerrainPopulated());
		level.putBoolean(DialogMessages.strings[0x24b], chunk.isLit());
		level.putLong(DialogMessages.strings[0x24c], chunk.getInhabitedTime());
		ListTag sections = new ListTag();
		for (ChunkSection2 section : chunk.getBlockStorageArray()) {
			if (section == null) {
				continue;
			}
			CompoundTag sectionTag = new CompoundTag();
			// The section's base height divided by 16, kept to 8 bits.
			sectionTag.putByte(ExtraStringTable.strings[0x9d], (byte) (section.getYLocation() >> 4 & 255));
			char[] ids = section.getBlockData();
			byte[] blocks = new byte[ids.length];
			NibbleArray data = new NibbleArray();
			NibbleArray add = new NibbleArray();
			boolean hasAdd = false;
			for (int i = 0; i < ids.length; ++i) {
				// Each 16-bit id splits as the class comment describes: id 0x1234 gives Add 1,
				// Blocks 0x23 and Data 4. The index i orders blocks as y << 8 | z << 4 | x, so x,
				// y and z are taken from those bits.
				blocks[i] = (byte) (ids[i] >> 4 & 255);
				data.set(i & 15, i >> 8 & 15, i >> 4 & 15, ids[i] & 15);
				add.set(i & 15, i >> 8 & 15, i >> 4 & 15, ids[i] >> 12 & 15);
				// hasAdd stays false when no id reaches 4096, and the Add array is then left out.
				hasAdd |= ids[i] >> 12 != 0;
			}
			sectionTag.putByteArray(DialogMessages.strings[0x24d], blocks);
			sectionTag.putByteArray(DialogMessages.strings[0x24e], data.getData());
			if (hasAdd) {
				sectionTag.putByteArray(LabelStrings.strings[0x294], add.getData());
			}
			// Sky light is always written; block light only when the section has an array for it.
			sectionTag.putByteArray(DialogMessages.strings[0x250], section.getSkyLightStorage().getData());
			if (section.getBlockLightStorage() != null) {
				sectionTag.putByteArray(DialogMessages.strings[0x24f], section.getBlockLightStorage().getData());
			}
			sections.add(sectionTag);
		}
		level.put(DialogMessages.strings[0x23f], sections);
		level.putByteArray(DialogMessages.strings[0x251], chunk.getBiomeArray());

		// The flag ends true only if at least one entity wrote itself; entities whose write
		// returns false are left out.
		chunk.setNeedsSaveCheck(false);
		ListTag entities = new ListTag();
		for (TypeIndexedSet<Entity> list : chunk.getEntityLists()) {
			for (Entity entity : list) {
				CompoundTag entityTag = new CompoundTag();
				if (entity.writeMountToNBT(entityTag)) {
					chunk.setNeedsSaveCheck(true);
					entities.add(entityTag);
				}
			}
		}
		level.put(DialogMessages.strings[0x252], entities);

		ListTag tileEntities = new ListTag();
		for (TileEntity tileEntity : chunk.getTileEntityMap().values()) {
			CompoundTag tileTag = new CompoundTag();
			tileEntity.saveToNbt(tileTag);
			tileEntities.add(tileTag);
		}
		level.put(DialogMessages.strings[0x253], tileEntities);

		// These are the chunk's pending block updates; when the world returns null the key is left
		// out, and readChunk then schedules nothing.
		List<ScheduledTick2> ticks = world.getChunkTicks(chunk, false);
		if (ticks != null) {
			long now = world.getTotalWorldTime();
			ListTag tickList = new ListTag();
			for (ScheduledTick2 tick : ticks) {
				CompoundTag tickTag = new CompoundTag();
				tickTag.putInt(DialogMessages.strings[0x254], Block.getIdFromBlock(tick.getBlock()));
				tickTag.putInt(StringTableQ.strings[0x9c], tick.position.getX());
				tickTag.putInt(StringTableQ.strings[0x9e], tick.position.getY());
				tickTag.putInt(StringTableQ.strings[0xa0], tick.position.getZ());
				// Stored relative to the save time: a tick due at 1005, saved at time 1000, stores
				// 5, and readChunk passes that stored value to scheduleBlockUpdate.
				tickTag.putInt(DialogMessages.strings[0x255], (int) (tick.scheduledTime - now));
				tickTag.putInt(DialogMessages.strings[0x256], tick.priority);
				tickList.add(tickTag);
			}
			level.put(DialogMessages.strings[0x257], tickList);
		}
	}

	private Chunk readChunk(World world, CompoundTag level) {
		int x = level.getInt(DialogMessages.strings[0x243]);
		int z = level.getInt(DialogMessages.strings[0x244]);
		Chunk chunk = new Chunk(world, x, z);
		chunk.setHeightMap(level.getIntArray(DialogMessages.strings[0x249]));
		chunk.setTerrainPopulated(level.getBoolean(DialogMessages.strings[0x24a]));
		chunk.setLit(level.getBoolean(DialogMessages.strings[0x24b]));
		chunk.setInhabitedTime(level.getLong(DialogMessages.strings[0x24c]));
		// Sections get sky light storage only in dimensions with a sky.
		boolean sky = !world.dimension.hasNoSky();
		ListTag sections = level.getList(DialogMessages.strings[0x23f], 10);
		// Sixteen slots indexed by the stored section height; heights missing from the list stay
		// null.
		ChunkSection2[] storage = new ChunkSection2[16];
		for (int s = 0; s < sections.size(); ++s) {
			CompoundTag sectionTag = sections.get(s);
			int y = sectionTag.getByte(ExtraStringTable.strings[0x9d]);
			ChunkSection2 section = new ChunkSection2(y << 4, sky);
			byte[] blocks = sectionTag.getByteArray(DialogMessages.strings[0x24d]);
			NibbleArray data = nibbles(sectionTag.getByteArray(DialogMessages.strings[0x24e]));
			NibbleArray add = nibbles(sectionTag.getByteArray(LabelStrings.strings[0x294]));
			char[] ids = new char[4096];
			// Rebuilds each id from the three arrays, the reverse of writeChunk: Add 1, Blocks
			// 0x23 and Data 4 give 0x1234. A short Blocks array leaves the remaining ids at 0.
			for (int i = 0; i < ids.length && i < blocks.length; ++i) {
				int x2 = i & 15, y2 = i >> 8 & 15, z2 = i >> 4 & 15;
				ids[i] = (char) (add.get(x2, y2, z2) << 12 | (blocks[i] & 255) << 4 | data.get(x2, y2, z2));
			}
			section.setBlockData(ids);
			section.setSkyLightStorage(nibbles(sectionTag.getByteArray(DialogMessages.strings[0x250])));
			if (sectionTag.containsKey(DialogMessages.strings[0x24f])) {
				section.setBlockLightStorage(nibbles(sectionTag.getByteArray(DialogMessages.strings[0x24f])));
			}
			// Counts are not stored, so they are rebuilt after the block data is set.
			section.recalculateCounts();
			storage[y] = section;
		}
		chunk.setBlockStorage(storage);
		// Type 7 is a byte array; a tag without one keeps the biomes the new Chunk starts with.
		if (level.typeMatches(DialogMessages.strings[0x251], 7)) {
			chunk.setBiomeArray(level.getByteArray(DialogMessages.strings[0x251]));
		}

		ListTag entities = level.getList(DialogMessages.strings[0x252], 10);
		for (int i = 0; i < entities.size(); ++i) {
			Entity entity = EntityRegistry.loadEntity(entities.get(i), world);
			// Set for every stored entity, even one that fails to load.
			chunk.setNeedsSaveCheck(true);
			if (entity != null) {
				chunk.addEntity(entity);
				Entity rider = entity;
				// Walks the nested mount tags: each loaded mount is added to the chunk and ridden
				// by the entity before it, and a mount that fails to load ends the walk.
				for (CompoundTag tag = entities.get(i); rider != null && tag.typeMatches(StringTableQ.strings[0xe2], 10); tag = tag.getCompound(StringTableQ.strings[0xe2])) {
					Entity mount = EntityRegistry.loadEntity(tag.getCompound(StringTableQ.strings[0xe2]), world);
					if (mount != null) {
						chunk.addEntity(mount);
						rider.mountEntity(mount);
					}
					rider = mount;
				}
			}
		}

		ListTag tileEntities = level.getList(DialogMessages.strings[0x253], 10);
		for (int i = 0; i < tileEntities.size(); ++i) {
			// Tags that create no tile entity are skipped.
			TileEntity tileEntity = TileEntity.create(tileEntities.get(i));
			if (tileEntity != null) {
				chunk.addTileEntity(tileEntity);
			}
		}

		// Type 9 is a list; a chunk saved without pending ticks schedules nothing.
		if (level.typeMatches(DialogMessages.strings[0x257], 9)) {
			ListTag ticks = level.getList(DialogMessages.strings[0x257], 10);
			for (int i = 0; i < ticks.size(); ++i) {
				CompoundTag tickTag = ticks.get(i);
				world.scheduleBlockUpdate(new BlockPos(tickTag.getInt(StringTableQ.strings[0x9c]), tickTag.getInt(StringTableQ.strings[0x9e]), tickTag.getInt(StringTableQ.strings[0xa0])),
						Block.getById(tickTag.getInt(DialogMessages.strings[0x254])), tickTag.getInt(DialogMessages.strings[0x255]), tickTag.getInt(DialogMessages.strings[0x256]));
			}
		}
		return chunk;
	}

	private static NibbleArray nibbles(byte[] data) {
		NibbleArray array = new NibbleArray();
		// Copies at most the array's own length, so shorter input leaves the remaining nibbles at
		// 0 and longer input is cut off.
		System.arraycopy(data, 0, array.getData(), 0, Math.min(data.length, array.getData().length));
		return array;
	}
}
