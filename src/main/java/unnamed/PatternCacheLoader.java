/*
 * Supplies LoadingCache entries for BlockPattern. Each missing position gets a new BlockInfo bound
 * to the same world and forceLoad flag, and that BlockInfo reads its contents lazily.
 */
package unnamed;

import com.google.common.cache.CacheLoader;

class PatternCacheLoader extends CacheLoader<BlockPos, BlockInfo>
{
    private final boolean forceLoad;
    private final World world;

    public BlockInfo load(BlockPos key)
    {
        return this.createInfo(key);
    }

    public BlockInfo createInfo(BlockPos pos)
    {
        return new BlockInfo(this.world, pos, this.forceLoad);
    }

    public PatternCacheLoader(World worldIn, boolean loadingForced)
    {
        this.world = worldIn;
        this.forceLoad = loadingForced;
    }
}
