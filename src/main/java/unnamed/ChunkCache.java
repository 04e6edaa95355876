/*
 * Keeps a fixed grid of world chunks covering the X/Z span from center to max, widened by xz
 * blocks on each side, and answers block state, light, block entity and biome queries from that
 * grid. Block coordinates become grid indices by shifting right 4 and subtracting chunkX0/chunkZ0.
 * The constructor fills the grid and sets fullyLoaded, which hasSkyLight returns. getBlockStateAt
 * falls back to air outside the grid, but the light and block entity lookups index the grid
 * directly, so their positions must lie inside the cached span.
 */
package unnamed;

/**
 * Preloads chunks within an area.
 */
public class ChunkCache implements WorldView {
    /**
     * Stays true only if every non-null chunk in the unwidened center..max chunk range reports
     * isEmptyBetween for the center..max Y span.
     */
    protected boolean fullyLoaded;

    /**
     * Reference to the world object.
     */
    protected World world;

    /**
     * Chunk coordinates of grid cell [0][0]. For example, with chunkX0 = 2, block x = 40 gives 40
     * >> 4 = 2, which is column index 0.
     */
    protected int chunkX0;
    protected int chunkZ0;
    /**
     * Indexed [x][z] relative to chunkX0/chunkZ0; the inner arrays all have the same length.
     */
    protected Chunk[][] chunks;

    /**
     * Y outside 0..255 returns the type's own lightValue without touching the grid. Inside that
     * range there is no bounds or null check on the grid cell.
     */
    public int getLightAt(LightType lightType, PackedVec3 blockPos) {
        if (blockPos.getY() >= 0 && blockPos.getY() < 256) {
            int x = (blockPos.getX() >> 4) - this.chunkX0;
            int z = (blockPos.getZ() >> 4) - this.chunkZ0;
            return this.chunks[x][z].getLightFor(lightType, blockPos);
        } else {
            return lightType.lightValue;
        }
    }

    @Override
    public boolean hasSkyLight() {
        return this.fullyLoaded;
    }

    @Override
    public BlockMaterial getWorldType() {
        return this.world.getWorldType();
    }

    @Override
    public int getLightValue(BlockPos pos, int minLight) {
        // Opaque blocks take their light from their brightest neighbour (see computeLight), so
        // both values can come from adjacent positions.
        int skyLight = this.computeLight(LightType.SKY, pos);
        int blockLight = this.computeLight(LightType.BLOCK, pos);

        // minLight raises only the block light; the sky light is never floored.
        if (blockLight < minLight) {
            blockLight = minLight;
        }

        // 1048576 = 1 << 20
        // 16 = 1 << 4
        return skyLight << 20 | blockLight << 4;
    }

    @Override
    public int getLightAt(BlockPos pos, Direction dir) {
        // Returns the block's weak power toward dir, which is asked of the block with this cache
        // as its world view.
        BlockState2 state = this.getBlockStateAt(pos);
        return state.getBlock().getWeakPower(this, pos, state, dir);
    }

    @Override
    public BlockState2 getBlockStateAt(BlockPos pos) {
        if (pos.getY() >= 0 && pos.getY() < 256) {
            int x = (pos.getX() >> 4) - this.chunkX0;
            int z = (pos.getZ() >> 4) - this.chunkZ0;

            // Unlike the light lookups, this checks both grid bounds and null. Misses fall back to
            // Registry.blockAir's default state.
            if (x >= 0 && x < this.chunks.length && z >= 0 && z < this.chunks[x].length) {
                Chunk chunk = this.chunks[x][z];

                if (chunk != null) {
                    return chunk.getBlockState(pos);
                }
            }
        }

        return Registry.blockAir.getDefaultState();
    }

    @Override
    public boolean isAirBlock(BlockPos pos) {
        // Air is judged by material, so any block whose material is Material.AIR counts, including
        // the fallback state for misses.
        return this.getBlockStateAt(pos).getBlock().getMaterial() == Material.AIR;
    }

    @Override
    public TileEntity getBlockEntityAt(BlockPos blockPos) {
        // No Y, bounds or null checks here, unlike getBlockStateAt.
        int chunkX = (blockPos.getX() >> 4) - this.chunkX0;
        int chunkZ = (blockPos.getZ() >> 4) - this.chunkZ0;
        return this.chunks[chunkX][chunkZ].getTileEntity(blockPos, TileEntityMode.IMMEDIATE);
    }

    private int computeLight(LightType lightType, BlockPos pos) {
        // Sky light in a no-sky dimension is 0 everywhere, and this check comes before the height
        // test, so it also covers Y outside 0..255.
        if (lightType == LightType.SKY && world.dimension.hasNoSky()) {
            return 0;
        }

        if (pos.getY() >= 0 && pos.getY() < 256) {
            // for such blocks, take the brightest light value of the neighbouring positions
            if (this.getBlockStateAt(pos).getBlock().isOpaqueSide()) {
                int maxLight = 0;

                // cycle through the possible direction it could have a light value from, and set to current if it is higher (brighter)
                for (Direction direction : Direction.values()) {
                    int newValue = this.getLightAt(lightType, pos.step(direction));

                    if (newValue > maxLight) {
                        maxLight = newValue;
                    }

                    // Scanning stops as soon as a neighbour reaches 15 (0xF).
                    if (maxLight >= 0xF) {
                        return maxLight;
                    }
                }

                return maxLight;
            } else {
                // figure out which chunk it is
                int chunkX = (pos.getX() >> 4) - this.chunkX0;
                int chunkZ = (pos.getZ() >> 4) - this.chunkZ0;
                return this.chunks[chunkX][chunkZ].getLightFor(lightType, pos);
            }
        } else {
            return lightType.lightValue;
        }
    }

    public ChunkCache(World world, BlockPos center, BlockPos max, int xz) {
        this.world = world;
        // The arithmetic shift rounds toward negative infinity. With center x = -1 and xz = 0, -1
        // >> 4 = -1, so chunk -1 is the first column.
        this.chunkX0 = (center.getX() - xz) >> 4;
        this.chunkZ0 = (center.getZ() - xz) >> 4;

        int chunkX = (max.getX() + xz) >> 4;
        int chunkZ = (max.getZ() + xz) >> 4;
        // Both ends are inclusive: chunkX0 = 0 and chunkX = 2 give 3 columns.
        this.chunks = new Chunk[chunkX - this.chunkX0 + 1][chunkZ - this.chunkZ0 + 1];
        this.fullyLoaded = true;

        // iterate over the area and set the chunks array to corresponding world chunks
        for (int cx = this.chunkX0; cx <= chunkX; ++cx) {
            for (int cz = this.chunkZ0; cz <= chunkZ; ++cz) {
                // Each cell holds whatever getChunkAt returns; the flag loop below and
                // getBlockStateAt both tolerate null cells.
                this.chunks[cx - this.chunkX0][cz - this.chunkZ0] = world.getChunkAt(cx, cz);
            }
        }

        // clear the flag if any chunk inside the bounds is not empty between the two heights
        for (int realChunkX = center.getX() >> 4; realChunkX <= max.getX() >> 4; ++realChunkX) {
            for (int realChunkZ = center.getZ() >> 4; realChunkZ <= max.getZ() >> 4; ++realChunkZ) {
                Chunk chunk = this.chunks[realChunkX - this.chunkX0][realChunkZ - this.chunkZ0];

                if (chunk != null && !chunk.isEmptyBetween(center.getY(), max.getY())) {
                    this.fullyLoaded = false;
                }
            }
        }
    }

    @Override
    public Biome getBiomeAt(BlockPos pos) {
        // Biomes come from the world, not from the cached chunks, so this works for positions
        // outside the grid.
        return this.world.getBiomeAt(pos);
    }

}
