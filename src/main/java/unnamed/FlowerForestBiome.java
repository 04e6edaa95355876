/*
 * Forest variant whose decoration is split by a large-scale noise field. Below -0.8 it gets more
 * mushrooms and less tall grass; elsewhere it keeps the usual counts and adds seven forest
 * flowers. Mutated copies add ten extra flowers per decoration and get their own name, grass color
 * and water color. pickFlower uses the same noise threshold, sampled without the +8 offset, to
 * choose between patch flowers and mixed flowers.
 */
package unnamed;

import java.util.Random;

public class FlowerForestBiome extends Biome {
    /**
     * Set to true only on instances built by createMutated; it enables the FOREST_EXTRA pass in
     * decorate.
     */
    protected boolean hasExtraFlowers;

    @Override
    protected Biome createMutated(int id) {
        FlowerForestBiome FlowerForestBiome = new FlowerForestBiome(id);
        FlowerForestBiome.setName(StringTable3.strings[~0x4e80 & 0x17f]);
        FlowerForestBiome.hasExtraFlowers = true;
        FlowerForestBiome.setGrassColor(9286496);
        FlowerForestBiome.waterColor = 14273354;
        return FlowerForestBiome;
    }

    @Override
    public void decorate(World world, Random Random, BlockPos pos) {
        // Get the noise value on the given point, then decorate with more/less things depending on the noise.
        if (biomeNoise.sample((pos.getX() + 8) / 200.0, (pos.getZ() + 8) / 200.0) < -0.8) {
            // The decorator counts are rewritten on every call, and both branches set both fields,
            // because the decorator keeps them for the next chunk.
            decorator.mushroomsPerChunk = 15;
            decorator.tallGrassPerChunk = 5;

        } else {
            decorator.mushroomsPerChunk = 4;
            decorator.tallGrassPerChunk = 10;

            flowerGenerator.setFlowerType(PlantVariant.FOREST);

            for (int i = 0; i < 7; ++i) {
                int j = Random.nextInt(16) + 8;
                int k = Random.nextInt(16) + 8;
                // The height is drawn from 0 up to 31 above the top block; a top at y = 64 gives
                // nextInt(96), so 0 to 95.
                int l = Random.nextInt(world.getTopPos(pos.offset(j, 0, k)).getY() + 32);
                flowerGenerator.place(world, Random, pos.offset(j, l, k));
            }
        }

        // Runs in addition to whichever branch ran above, so a mutated instance outside the
        // low-noise area places 17 flowers here.
        if (hasExtraFlowers) {
            flowerGenerator.setFlowerType(PlantVariant.FOREST_EXTRA);

            for (int j1 = 0; j1 < 10; ++j1) {
                int k1 = Random.nextInt(16) + 8;
                int l1 = Random.nextInt(16) + 8;
                int i2 = Random.nextInt(world.getTopPos(pos.offset(k1, 0, l1)).getY() + 32);
                flowerGenerator.place(world, Random, pos.offset(k1, i2, l1));
            }
        }

        // The base decoration runs last and uses the counts just set.
        super.decorate(world, Random, pos);
    }

    protected FlowerForestBiome(int id) {
        super(id);
        setHeight(0.8F, 0.4F);
        setColorBlend(defaultColorBlend);
        spawnableCreatureList.add(new SpawnEntry(PackMount.class, 5, 2, 6));
        decorator.treesPerChunk = -999;
        decorator.mushroomsPerChunk = 4;
        decorator.tallGrassPerChunk = 10;
    }

    @Override
    public BlockState pickFlower(Random random, BlockPos pos) {
        // Low-noise areas pick one of the four patch flowers with equal chance.
        if (biomeNoise.sample(pos.getX() / 200.0, pos.getZ() / 200.0) < -0.8) {
            switch (random.nextInt(4)) {
                case 0:
                    return BlockState.PATCH_FLOWER_FIRST;
                case 1:
                    return BlockState.PATCH_FLOWER_SECOND;
                case 2:
                    return BlockState.PATCH_FLOWER_THIRD;
                default:
                    return BlockState.PATCH_FLOWER_LAST;
            }
        } else if (random.nextInt(3) > 0) {
            // Reached with a 2 in 3 chance, so each of the three mixed flowers has a 2/9 chance
            // overall and DEFAULT_FLOWER takes the remaining 1/3.
            int i = random.nextInt(3);
            return i == 0 ? BlockState.DEFAULT_VARIANT : (i == 1 ? BlockState.MIXED_FLOWER_SECOND : BlockState.MIXED_FLOWER_LAST);
        }
        return BlockState.DEFAULT_FLOWER;
    }
}
