/*
 * Adds two flat per-block caches to a ChunkCache region, one for light values and one for block
 * states, indexed by offset from the padded lower corner. Both arrays come from static pools
 * shared by all instances, each capped at the processor count clamped to 1..32. releaseBuffers
 * returns the arrays to the pools, where another cache can receive them. Light values are computed
 * lazily from the superclass, with a position-light step when dynamic lights are on and the block
 * is not visible. Block states are read lazily from the owning chunk, and air is returned outside
 * the cache or world height.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Caches light values and block states for a region of chunks
 */
public class RegionLightCache extends ChunkCache {
    /**
     * Every acquire and release locks the pool it touches.
     */
    private static final ArrayDeque<int[]> intArrayPool = new ArrayDeque<>();
    private static final ArrayDeque<BlockState2[]> lightArrayPool = new ArrayDeque<>();
    private static final int poolLimit = DisplayHelper.clampInt(
            Runtime.getRuntime().availableProcessors(), 1, 32);
    private static final BlockState2 defaultValue = Registry.blockAir.getDefaultState();
    private final BlockPos origin;
    private final int[] lightValueCache;
    private final BlockState2[] lightCache;

    private static BlockState2[] acquireLightArray(int length) {
        synchronized (lightArrayPool) {
            BlockState2[] array = lightArrayPool.pollLast();
            // A pooled array shorter than requested is dropped and a new one created. A reused
            // array is nulled so nothing from an earlier region counts as cached.
            if(array == null || array.length < length) {
                array = new BlockState2[length];
            } else {
                Arrays.fill(array, null);
            }
            return array;
        }
    }

    public void releaseBuffers() {
        releaseIntArray(lightValueCache);
        releaseLightArray(lightCache);
    }

    private static int[] acquireIntArray(int length) {
        synchronized (intArrayPool) {
            // The int array is not cleared here because the constructor fills it with -1, the
            // not-yet-computed marker.
            int[] array = intArrayPool.pollLast();
            if(array == null || array.length < length) {
                array = new int[length];
            }
            return array;
        }
    }

    public static void releaseLightArray(BlockState2[] array) {
        synchronized (lightArrayPool) {
            // Once a pool holds poolLimit arrays, later releases are not kept. With 8 processors,
            // for example, at most 8 arrays of each kind are pooled.
            if(lightArrayPool.size() < poolLimit) {
                lightArrayPool.add(array);
            }
        }
    }

    public static void releaseIntArray(int[] array) {
        synchronized (intArrayPool) {
            if(intArrayPool.size() < poolLimit) {
                intArrayPool.add(array);
            }
        }
    }

    public RegionLightCache(World world, BlockPos pos0, BlockPos pos1, int padding) {
        super(world, pos0, pos1, padding);
        // The origin is pos0 moved back by padding on each axis, so pos0 minus padding maps to
        // index 0.
        origin = pos0.subtract(new BlockPos(padding, padding, padding));
        // 8000 is 20 x 20 x 20 slots, matching the strides in cacheIndex.
        lightValueCache = acquireIntArray(8000);
        Arrays.fill(lightValueCache, -1);
        lightCache = acquireLightArray(8000);
    }

    /**
     * Gets cached light value, computing it from the super class on first access
     * and applying position light when enabled and the block is not visible
     * @param pos coordinates of target block
     * @param type light type to query
     * @return light value at the position
     */
    @Override
    public int getLightValue(BlockPos pos, int type) {
        // There is no range check here, unlike getBlockStateAt, so pos must lie inside the
        // 20-block cube.
        int index = cacheIndex(pos);
        int light = lightValueCache[index];
        // -1 marks an empty slot, and any computed value, including 0, is stored. The key is
        // position only, so a slot keeps the value from whichever type was asked first.
        if(light == -1) {
            light = super.getLightValue(pos, type);
            if(!DisplayHelper.isDynamicLights() || getBlockStateAt(pos).getBlock().isVisible()) {
                lightValueCache[index] = light;
                return light;
            }
            light = SpawnLightCache.applyPositionLight(pos, light);
            lightValueCache[index] = light;
        }
        return light;
    }

    // index into a 20x20x20 cache around origin
    private int cacheIndex(BlockPos pos) {
        int x = pos.getX() - origin.getX();
        int y = pos.getY() - origin.getY();
        int z = pos.getZ() - origin.getZ();
        // For example, offset (1, 2, 3) gives 400 + 40 + 3 = 443. Each offset must be 0..19 for
        // the slot to be unique.
        return x * 400 + z * 20 + y;
    }

    @Override
    public BlockState2 getBlockStateAt(BlockPos blockPos) {
        int index = cacheIndex(blockPos);
        // Out-of-range indices return air. A single axis outside 0..19 can still land in range
        // through the others; for example, x=1 and y=-1 give 399.
        if(index < 0 || index >= lightCache.length) {
            return defaultValue;
        }
        BlockState2 result = lightCache[index];
        if(result == null) {
            result = computeLight(blockPos);
            lightCache[index] = result;
        }
        return result;
    }

    private BlockState2 computeLight(BlockPos blockPos) {
        // Heights outside 0..255 yield air without touching a chunk.
        if(blockPos.getY() < 0 || blockPos.getY() >= 256) {
            return defaultValue;
        }
        // The block's chunk coordinates, taken relative to the region's first chunk, select the
        // column in the chunks array.
        int x = (blockPos.getX() >> 4) - chunkX0;
        int z = (blockPos.getZ() >> 4) - chunkZ0;
        return chunks[x][z].getBlockState(blockPos);
    }

    /**
     * Gets tile entity from the chunk containing the position
     * @param blockPos coordinates of target block
     * @return tile entity at block position
     */
    @Override
    public TileEntity getBlockEntityAt(BlockPos blockPos) {
        // Results are not cached; each call goes to the chunk in IMMEDIATE mode.
        int x = (blockPos.getX() >> 4) - chunkX0;
        int z = (blockPos.getZ() >> 4) - chunkZ0;
        return chunks[x][z].getTileEntity(blockPos, TileEntityMode.IMMEDIATE);
    }

}
