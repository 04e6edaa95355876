package unnamed;

public class BeachBiome extends Biome {
    public BeachBiome(int id) {
        super(id);
        spawnableCreatureList.clear();
        topBlock = Registry.blockCoalBlock.getDefaultState();
        fillerBlock = Registry.blockCoalBlock.getDefaultState();
        // The tree count is negative; grass, flowers and dead bushes are zero. Both surface layers
        // are blockCoalBlock.
        decorator.treesPerChunk = -999;
        decorator.grassPerChunk = 0;
        decorator.flowersPerChunk = 0;
        decorator.deadBushPerChunk = 0;
    }
}
