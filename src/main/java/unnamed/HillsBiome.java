/*
 * DelegatingBiome wrapper with its own decorator counts and its own surface choice. replaceBlocks
 * rewrites topBlock and fillerBlock from noiseVal before calling buildSurface, and decorate uses
 * this instance's decorator instead of the delegate's.
 */
package unnamed;

import java.util.Random;

public class HillsBiome extends DelegatingBiome {
    public HillsBiome(int id, Biome delegate) {
        super(id, delegate);
        decorator.treesPerChunk = 2;
        decorator.mushroomsPerChunk = 2;
        decorator.tallGrassPerChunk = 5;
    }

    @Override
    public void replaceBlocks(World world, Random Random, ChunkPrimer blocks, int x, int z, double noiseVal) {
        // Both fields are reset on every call before the thresholds are checked, so a chest choice
        // from an earlier column does not carry over.
        topBlock = Registry.blockCarrot.getDefaultState();
        fillerBlock = Registry.blockPoweredRail.getDefaultState();

        // Change top blocks based on the value of the noise.
        if (noiseVal > 1.75) {
            topBlock = Registry.blockChest.getDefaultState();
            fillerBlock = Registry.blockChest.getDefaultState();
        } else if (noiseVal > -0.5) {
            // For -0.5 < noiseVal <= 1.75 only the top changes and the filler stays powered rail;
            // at -0.5 or below the carrot top stays.
            topBlock = Registry.blockPoweredRail.getDefaultState().withProperty(SlabBlock.type, DirtVariant.COARSE_DIRT);
        }

        buildSurface(world, Random, blocks, x, z, noiseVal);
    }

    @Override
    public void decorate(World worldIn, Random rand, BlockPos pos)
    {
        // Unlike DelegatingBiome, this uses this biome's own decorator, so the counts set in the
        // constructor take effect.
        decorator.decorate(worldIn, rand, this, pos);
    }
}
