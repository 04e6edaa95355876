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
	private final Map<ChunkPos, CompoundTag> pending = new LinkedHashMap<ChunkPos, CompoundTag>();

	public RegionChunkLoader(File dir) {
		this.dir = dir;
	}

	@Override
	public Chunk loadChunk(World world, int x, int z) throws IOException {
		CompoundTag tag;
		synchronized (this.pending) {
			tag = this.pending.get(new ChunkPos(x, z));
		}
		if (tag == null) {
			DataInputStream input = RegionFiles.getChunkInputStream(this.dir, x, z);
			if (input == null) {
				return null;
			}
			try {
				tag = TagIo.read(input);
			} finally {
				input.close();
			}
		}
		if (!tag.typeMatches("Level", 10) || !tag.getCompound("Level").typeMatches("Sections", 9)) {
			LOGGER.error("Chunk file at " + x + "," + z + " is missing level data, skipping");
			return null;
		}
		CompoundTag level = tag.getCompound("Level");
		if (level.getInt("xPos") != x || level.getInt("zPos") != z) {
			LOGGER.error("Chunk file at " + x + "," + z + " is in the wrong location; relocating. (Expected " + x + ", " + z + ", got " + level.getInt("xPos") + ", " + level.getInt("zPos") + ")");
			level.putInt("xPos", x);
			level.putInt("zPos", z);
		}
		return this.readChunk(world, level);
	}

	@Override
	public void writeChunkData(World world, Chunk chunk) {
		CompoundTag tag = new CompoundTag();
		CompoundTag level = new CompoundTag();
		tag.put("Level", level);
		this.writeChunk(chunk, world, level);
		synchronized (this.pending) {
			this.pending.put(chunk.getChunkPosition(), tag);
		}
	}

	/**
	 * Entities move without marking their chunk dirty, so a chunk that holds any is queued again
	 * here, which stores where they are now.
	 */
	@Override
	public void saveChunk(World world, Chunk chunk) {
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
		synchronized (this.pending) {
			Iterator<Map.Entry<ChunkPos, CompoundTag>> iterator = this.pending.entrySet().iterator();
			if (!iterator.hasNext()) {
				return;
			}
			oldest = iterator.next();
			iterator.remove();
		}
		this.writeTag(oldest.getKey(), oldest.getValue());
	}

	@Override
	public void flushAll() {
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
			DataOutputStream output = RegionFiles.getChunkOutputStream(this.dir, pos.chunkX, pos.chunkZ);
			try {
				TagIo.write(tag, output);
			} finally {
				output.close();
			}
		} catch (IOException e) {
			LOGGER.error("Failed to save chunk " + pos.chunkX + "," + pos.chunkZ, e);
		}
	}

	private void writeChunk(Chunk chunk, World world, CompoundTag level) {
		level.putByte("V", (byte) 1);
		level.putInt("xPos", chunk.chunkX);
		level.putInt("zPos", chunk.chunkZ);
		level.putLong("LastUpdate", world.getTotalWorldTime());
		level.putIntArray("HeightMap", chunk.getHeightMap());
		level.putBoolean("TerrainPopulated", chunk.isTerrainPopulated());
		level.putBoolean("LightPopulated", chunk.isLit());
		level.putLong("InhabitedTime", chunk.getInhabitedTime());
		ListTag sections = new ListTag();
		for (ChunkSection2 section : chunk.getBlockStorageArray()) {
			if (section == null) {
				continue;
			}
			CompoundTag sectionTag = new CompoundTag();
			sectionTag.putByte("Y", (byte) (section.getYLocation() >> 4 & 255));
			char[] ids = section.getBlockData();
			byte[] blocks = new byte[ids.length];
			NibbleArray data = new NibbleArray();
			NibbleArray add = new NibbleArray();
			boolean hasAdd = false;
			for (int i = 0; i < ids.length; ++i) {
				blocks[i] = (byte) (ids[i] >> 4 & 255);
				data.set(i & 15, i >> 8 & 15, i >> 4 & 15, ids[i] & 15);
				add.set(i & 15, i >> 8 & 15, i >> 4 & 15, ids[i] >> 12 & 15);
				hasAdd |= ids[i] >> 12 != 0;
			}
			sectionTag.putByteArray("Blocks", blocks);
			sectionTag.putByteArray("Data", data.getData());
			if (hasAdd) {
				sectionTag.putByteArray("Add", add.getData());
			}
			sectionTag.putByteArray("SkyLight", section.getSkyLightStorage().getData());
			if (section.getBlockLightStorage() != null) {
				sectionTag.putByteArray("BlockLight", section.getBlockLightStorage().getData());
			}
			sections.add(sectionTag);
		}
		level.put("Sections", sections);
		level.putByteArray("Biomes", chunk.getBiomeArray());

		chunk.setNeedsSaveCheck(false);
		ListTag entities = new ListTag();
		for (TypeIndexedSet<Entity> list : chunk.getEntityLists()) {
			for (Entity entity : list) {
				CompoundTag entityTag = new CompoundTag();
				if (entity.writeOptionalToNBT(entityTag)) {
					chunk.setNeedsSaveCheck(true);
					entities.add(entityTag);
				}
			}
		}
		level.put("Entities", entities);

		ListTag tileEntities = new ListTag();
		for (TileEntity tileEntity : chunk.getTileEntityMap().values()) {
			CompoundTag tileTag = new CompoundTag();
			tileEntity.saveToNbt(tileTag);
			tileEntities.add(tileTag);
		}
		level.put("TileEntities", tileEntities);

		List<ScheduledTick2> ticks = world.getChunkTicks(chunk, false);
		if (ticks != null) {
			long now = world.getTotalWorldTime();
			ListTag tickList = new ListTag();
			for (ScheduledTick2 tick : ticks) {
				CompoundTag tickTag = new CompoundTag();
				tickTag.putInt("i", Block.getIdFromBlock(tick.getBlock()));
				tickTag.putInt("x", tick.position.getX());
				tickTag.putInt("y", tick.position.getY());
				tickTag.putInt("z", tick.position.getZ());
				tickTag.putInt("t", (int) (tick.scheduledTime - now));
				tickTag.putInt("p", tick.priority);
				tickList.add(tickTag);
			}
			level.put("TileTicks", tickList);
		}
	}

	private Chunk readChunk(World world, CompoundTag level) {
		int x = level.getInt("xPos");
		int z = level.getInt("zPos");
		Chunk chunk = new Chunk(world, x, z);
		chunk.setHeightMap(level.getIntArray("HeightMap"));
		chunk.setTerrainPopulated(level.getBoolean("TerrainPopulated"));
		chunk.setLit(level.getBoolean("LightPopulated"));
		chunk.setInhabitedTime(level.getLong("InhabitedTime"));
		boolean sky = !world.dimension.hasNoSky();
		ListTag sections = level.getList("Sections", 10);
		ChunkSection2[] storage = new ChunkSection2[16];
		for (int s = 0; s < sections.size(); ++s) {
			CompoundTag sectionTag = sections.get(s);
			int y = sectionTag.getByte("Y");
			ChunkSection2 section = new ChunkSection2(y << 4, sky);
			byte[] blocks = sectionTag.getByteArray("Blocks");
			NibbleArray data = nibbles(sectionTag.getByteArray("Data"));
			NibbleArray add = nibbles(sectionTag.getByteArray("Add"));
			char[] ids = new char[4096];
			for (int i = 0; i < ids.length && i < blocks.length; ++i) {
				int x2 = i & 15, y2 = i >> 8 & 15, z2 = i >> 4 & 15;
				ids[i] = (char) (add.get(x2, y2, z2) << 12 | (blocks[i] & 255) << 4 | data.get(x2, y2, z2));
			}
			section.setBlockData(ids);
			section.setSkyLightStorage(nibbles(sectionTag.getByteArray("SkyLight")));
			if (sectionTag.containsKey("BlockLight")) {
				section.setBlockLightStorage(nibbles(sectionTag.getByteArray("BlockLight")));
			}
			section.recalculateCounts();
			storage[y] = section;
		}
		chunk.setBlockStorage(storage);
		if (level.typeMatches("Biomes", 7)) {
			chunk.setBiomeArray(level.getByteArray("Biomes"));
		}

		ListTag entities = level.getList("Entities", 10);
		for (int i = 0; i < entities.size(); ++i) {
			Entity entity = EntityRegistry.loadEntity(entities.get(i), world);
			chunk.setNeedsSaveCheck(true);
			if (entity != null) {
				chunk.addEntity(entity);
			}
		}

		ListTag tileEntities = level.getList("TileEntities", 10);
		for (int i = 0; i < tileEntities.size(); ++i) {
			TileEntity tileEntity = TileEntity.create(tileEntities.get(i));
			if (tileEntity != null) {
				chunk.addTileEntity(tileEntity);
			}
		}

		if (level.typeMatches("TileTicks", 9)) {
			ListTag ticks = level.getList("TileTicks", 10);
			for (int i = 0; i < ticks.size(); ++i) {
				CompoundTag tickTag = ticks.get(i);
				world.scheduleBlockUpdate(new BlockPos(tickTag.getInt("x"), tickTag.getInt("y"), tickTag.getInt("z")),
						Block.getById(tickTag.getInt("i")), tickTag.getInt("t"), tickTag.getInt("p"));
			}
		}
		return chunk;
	}

	private static NibbleArray nibbles(byte[] data) {
		NibbleArray array = new NibbleArray();
		System.arraycopy(data, 0, array.getData(), 0, Math.min(data.length, array.getData().length));
		return array;
	}
}
