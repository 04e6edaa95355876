/*
 * Desert-style biome with fixed decorator counts, a noise-driven foliage color, a constant water
 * color and a single fixed flower. Its replaceBlocks first patches the topmost solid block of a
 * column when that block sits at height 62, then hands the column to buildSurface.
 */
package unnamed;

import java.util.Random;

public class DesertBiome extends Biome {
    @Override
    public ComplexFeature getTreeGenerator(Random rand) {
        // Tree requests always get the shared emptyTreeFeature.
        return emptyTreeFeature;
    }

    protected DesertBiome(int id) {
        super(id);
        decorator.treesPerChunk = 2;
        decorator.mushroomsPerChunk = 1;
        decorator.grassPerChunk = 1;
        decorator.cactiPerChunk = 8;
        decorator.flowersPerChunk = 10;
        decorator.cactusCount = 1;
        decorator.clayCount = 4;
        decorator.treeCount = 0;
        decorator.gravelCount = 0;
        decorator.tallGrassPerChunk = 5;
        fogColor = 14745518;
        spawnableAmbientList.add(new SpawnEntry(Slime2.class, 1, 1, 1));
    }

    @Override
    public int getFoliageColor(BlockPos pos) {
        // Change the color of the biome based on the noise.
        return biomeNoise.sample(pos.getX() * 0.0225, pos.getZ() * 0.0225) < -0.1 ? 5011004 : 6975545;
    }

    @Override
    public BlockState pickFlower(Random random, BlockPos pos) {
        return BlockState.DESERT_FLOWER;
    }

    @Override
    public int getWaterColor(BlockPos heightMap) {
        return 6975545;
    }

    @Override
    public void replaceBlocks(World world, Random Random, ChunkPrimer blocks, int x, int z, double noiseVal) {
        // Noise is sampled at a quarter of the block coordinates, and only positive values trigger
        // the patch below.
        double d0 = biomeNoise.sample(x * 0.25, z * 0.25);

        if (d0 > 0.0) {
            int j = x & 15;
            int k = z & 15;

            // Scans the column from the top and stops at the first non-air block whichever branch
            // runs, so only that block and the one above it can change.
            for (int l = 255; l >= 0; --l) {
                if (blocks.getStateAt(k, l, j).getBlock().getMaterial() != Material.AIR) {
                    if (l == 62 && blocks.getStateAt(k, l, j).getBlock() != Registry.blockNetherBrick) {
                        blocks.setStateAt(k, l, j, Registry.blockNetherBrick.getDefaultState());

                        // Within the patched range, 0 < d0 < 0.12 also places TNT one block above;
                        // for example, d0 = 0.05 does and d0 = 0.3 does not.
                        if (d0 < 0.12) {
                            blocks.setStateAt(k, l + 1, j, Registry.blockTnt.getDefaultState());
                        }
                    }

                    break;
                }
            }
        }

        // buildSurface runs in every case, after any patch.
        buildSurface(world, Random, blocks, x, z, noiseVal);
    }
}
