/*
 * Forest biome that places seven forest-type flowers before the base decoration and mostly uses a
 * flower generator as its tree feature. Its mutated form is a HillsBiome wrapped around this
 * instance, made warmer and raised higher.
 */
package unnamed;

import java.util.Random;

public class ForestBiome2 extends Biome {
    private static final FlowerGenerator flowerFeature = new FlowerGenerator(false);

    @Override
    public void decorate(World world, Random Random, BlockPos pos) {
        flowerGenerator.setFlowerType(PlantVariant.FOREST);

        for (int i = 0; i < 7; ++i) {
            int j = Random.nextInt(16) + 8;
            int k = Random.nextInt(16) + 8;
            int l = Random.nextInt(world.getTopPos(pos.offset(j, 0, k)).getY() + 32);
            flowerGenerator.place(world, Random, pos.offset(j, l, k));
        }

        super.decorate(world, Random, pos);
    }

    @Override
    protected Biome createMutated(int id) {
        // HillsBiome's constructor already added 0.1 and 0.2 to the copied heights, and the lines
        // below overwrite both: minHeight 0.1 becomes 0.35 and maxHeight 0.2 becomes 1.3.
        Biome Biome = new HillsBiome(id, this);
        // Moves the temperature halfway toward 1.0, so 0.7 becomes 0.85.
        Biome.temperature = (temperature + 1.0F) * 0.5F;
        Biome.minHeight = minHeight * 0.5F + 0.3F;
        Biome.maxHeight = maxHeight * 0.5F + 1.2F;
        return Biome;
    }

    protected ForestBiome2(int id) {
        super(id);
        spawnableCreatureList.add(new SpawnEntry(PackMount.class, 1, 2, 6));
        decorator.treesPerChunk = 1;
        decorator.mushroomsPerChunk = 4;
        decorator.tallGrassPerChunk = 20;
    }

    @Override
    public ComplexFeature getTreeGenerator(Random rand) {
        // Four in five calls return the static flowerFeature and the rest return
        // defaultTreeFeature.
        return rand.nextInt(5) > 0 ? flowerFeature : defaultTreeFeature;
    }
}
