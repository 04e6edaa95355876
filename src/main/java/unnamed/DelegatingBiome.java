/*
 * Wraps another biome so a new id can reuse its generation. The constructor copies the delegate's
 * surface blocks, heights, climate, fog and sky colors and spawn lists, and the overrides pass
 * surface building, colors, trees, similarity checks and decoration on to the delegate. The spawn
 * lists are fresh copies, but the delegate itself is kept by reference, so later changes to its
 * state show up through the forwarded calls. Subclasses such as HillsBiome adjust the copied
 * values after super() and may override the forwarding methods.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Random;

public class DelegatingBiome extends Biome {
    protected Biome delegate;

    public DelegatingBiome(int id, Biome delegate) {
        super(id);

        this.delegate = delegate;
        setColor(delegate.color, true);
        // The name is the delegate's name with a suffix taken from the shared string table.
        name = delegate.name + StringTableQ.strings[0xf2 & ~0x4e85];
        topBlock = delegate.topBlock;
        fillerBlock = delegate.fillerBlock;
        depth = delegate.depth;
        minHeight = delegate.minHeight;
        maxHeight = delegate.maxHeight;
        temperature = delegate.temperature;
        rainfall = delegate.rainfall;
        fogColor = delegate.fogColor;
        skyColor = delegate.skyColor;
        snowy = delegate.snowy;
        spawnableCreatureList = Lists.newArrayList(delegate.spawnableCreatureList);
        spawnableAmbientList = Lists.newArrayList(delegate.spawnableAmbientList);
        spawnableMonsterList = Lists.newArrayList(delegate.spawnableMonsterList);
        spawnableWaterCreatureList = Lists.newArrayList(delegate.spawnableWaterCreatureList);
        temperature = delegate.temperature;
        rainfall = delegate.rainfall;
        // Raises the copied height range by 0.1 and 0.2, overwriting the plain copies made above;
        // a delegate with 0.1 and 0.2 yields 0.2 and 0.4.
        minHeight = delegate.minHeight + 0.1F;
        maxHeight = delegate.maxHeight + 0.2F;

    }

    @Override
    public Class<? extends Biome> getBiomeClass()
    {
        return delegate.getBiomeClass();
    }

    @Override
    public boolean isSimilarTo(Biome otherBiome)
    {
        return delegate.isSimilarTo(otherBiome);
    }

    @Override
    public void replaceBlocks(World world, Random Random, ChunkPrimer blocks, int x, int z, double noiseVal)
    {
        delegate.replaceBlocks(world, Random, blocks, x, z, noiseVal);
    }

    @Override
    public float getSteepness()
    {
        return delegate.getSteepness();
    }

    @Override
    public int getWaterColor(BlockPos heightMap)
    {
        return delegate.getWaterColor(heightMap);
    }

    @Override
    public int getFoliageColor(BlockPos pos)
    {
        return delegate.getFoliageColor(pos);
    }

    @Override
    public void decorate(World worldIn, Random rand, BlockPos pos)
    {
        // Runs the delegate's decorator, so its per-chunk counts apply, but passes this wrapper as
        // the biome being decorated.
        delegate.decorator.decorate(worldIn, rand, this, pos);
    }

    @Override
    public ComplexFeature getTreeGenerator(Random rand)
    {
        return delegate.getTreeGenerator(rand);
    }

    @Override
    public SurfaceBuilder getSurfaceBuilder() {
        return delegate.getSurfaceBuilder();
    }
}
