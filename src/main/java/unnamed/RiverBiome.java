/*
 * Biome with negative tree, mushroom and tall grass counts and a mycelium top block, whose
 * ambient, creature and water lists are cleared so that MushroomCow is the only creature spawn.
 */
package unnamed;

public class RiverBiome extends Biome {

    public RiverBiome(int id) {
        super(id);
        decorator.treesPerChunk = -100;
        decorator.mushroomsPerChunk = -100;
        decorator.tallGrassPerChunk = -100;

        decorator.cactiPerChunk = 1;
        decorator.flowerCount = 1;
        topBlock = Registry.blockMycelium.getDefaultState();
        spawnableAmbientList.clear();
        spawnableCreatureList.clear();
        spawnableWaterCreatureList.clear();
        spawnableCreatureList.add(new SpawnEntry(MushroomCow.class, 8, 4, 8));
    }
}
