/*
 * Holds a three-dimensional grid of BlockInfo predicates and searches the world for a place and
 * orientation where every cell matches. find tries candidate origins with every perpendicular pair
 * of forwards and up directions, calling matchAt. matchAt maps each grid cell to a world position
 * through offsetPos and tests it against a LoadingCache of BlockInfo that is shared across the
 * whole search. The first full match is returned as a PatternMatch that keeps that cache.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

public class BlockPattern
{
	/**
	 * Indexed [depth][height][width], matching the aisles, strings and characters that
	 * PatternBuilder produces.
	 */
	private final Predicate<BlockInfo>[][][] predicates;
    private final int width;
    private final int height;
    private final int depth;

    @SuppressWarnings("unchecked")
	private PatternMatch matchAt(BlockPos pos, Direction forwards, Direction up, LoadingCache<BlockPos, BlockInfo> cache)
    {
        for (int i = 0; i < this.width; ++i)
        {
            for (int j = 0; j < this.height; ++j)
            {
                for (int k = 0; k < this.depth; ++k)
                {
                    // Stops at the first failing cell, so positions after it are never read during
                    // this attempt.
                    if (!this.predicates[k][j][i].apply(cache.getUnchecked(offsetPos(pos, forwards, up, i, j, k))))
                    {
                        return null;
                    }
                }
            }
        }

        return new PatternMatch(pos, forwards, up, cache, this.width, this.height);
    }

    protected static BlockPos offsetPos(BlockPos pos, Direction forwards, Direction up, int x, int y, int z)
    {
        // forwards and up must be perpendicular. The width axis vec3i2 comes from
        // forwards.crossProduct(up). y runs against up, x along vec3i2, and z along forwards.
        // Example: with forwards (1,0,0), up (0,1,0), x=0, y=1 and z=3, the offset is (3,-1,0).
        if (forwards != up && forwards != up.getOpposite())
        {
            PackedVec3 vec3i = new PackedVec3(forwards.getOffsetX(), forwards.getOffsetY(), forwards.getOffsetZ());
            PackedVec3 vec3i1 = new PackedVec3(up.getOffsetX(), up.getOffsetY(), up.getOffsetZ());
            BlockPos vec3i2 = vec3i.crossProduct(vec3i1);
            return pos.offset(vec3i1.getX() * -y + vec3i2.getX() * x + vec3i.getX() * z, vec3i1.getY() * -y + vec3i2.getY() * x + vec3i.getY() * z, vec3i1.getZ() * -y + vec3i2.getZ() * x + vec3i.getZ() * z);
        }
        else
        {
            throw new IllegalArgumentException(ShaderStrings.strings[0x27ba & ~0x3c63]);
        }
    }

    public int getHeight()
    {
        return this.height;
    }

    public static LoadingCache<BlockPos, BlockInfo> createCache(World worldIn, boolean forceLoad)
    {
        return CacheBuilder.newBuilder().build(new PatternCacheLoader(worldIn, forceLoad));
    }

    public int getWidth()
    {
        return this.width;
    }

    public BlockPattern(Predicate<BlockInfo>[][][] predicates)
    {
        this.predicates = predicates;
        // Sizes are read from the first slice and its first row only, so the array is expected to
        // be rectangular. An empty array gives zero for all three sizes.
        this.depth = predicates.length;

        if (this.depth > 0)
        {
            this.height = predicates[0].length;

            if (this.height > 0)
            {
                this.width = predicates[0][0].length;
            }
            else
            {
                this.width = 0;
            }
        }
        else
        {
            this.height = 0;
            this.width = 0;
        }
    }
    
	public PatternMatch find(World world, BlockPos pos) {
        // forceLoad is false, so cells at unloaded positions hold a null state. That null is what
        // the predicates receive.
        LoadingCache<BlockPos, BlockInfo> loadingcache = createCache(world, false);
        // Candidate origins fill a cube from pos to pos offset by (side - 1) on each axis. The
        // side is the largest pattern dimension.
        int i = Math.max(Math.max(this.width, this.height), this.depth);

        for (BlockPos blockpos : BlockPos.boxIterable(pos, pos.offset(i - 1, i - 1, i - 1))) {
            for (Direction direction : Direction.values()) {
                for (Direction direction1 : Direction.values()) {
                    // Skips pairs where up equals or opposes forwards, since offsetPos would throw
                    // for them.
                    if (direction1 != direction && direction1 != direction.getOpposite()) {
                        PatternMatch ret = matchAt(blockpos, direction, direction1,	loadingcache);
                        if (ret != null) return ret;
                    }
                }
            }
        }
        return null;
    }
}
