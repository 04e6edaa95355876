/*
 * Biome with no creature spawns whose surface builder is SurfaceBuilder.NOTHING; its replaceBlocks
 * only forwards to the base implementation.
 */
package unnamed;

import java.util.Random;

public class EmptyBiome extends Biome {
    @Override
    public void replaceBlocks(World world, Random Random, ChunkPrimer blocks, int x, int z, double noiseVal) {
        super.replaceBlocks(world, Random, blocks, x, z, noiseVal);
    }

    @Override
    public SurfaceBuilder getSurfaceBuilder() {
        return SurfaceBuilder.NOTHING;
    }

    public EmptyBiome(int id) {
        super(id);
        spawnableCreatureList.clear();
    }
}
