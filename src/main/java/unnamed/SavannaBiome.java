package unnamed;

import java.util.Random;

/**
 * Savanna biome whose behavior depends on variant. Variants 1 and 2 get more grass and cacti, zero
 * to two clusterFeature placements per decoration, a chance of TreeGenerator trees and
 * noise-chosen top blocks, while other variants leave topBlock and fillerBlock as they are. Every
 * variant places seven savanna flowers before the base decoration. createMutated turns SAVANNA
 * into a variant-2 instance and defers to the base for any other id.
 */
public class SavannaBiome extends Biome {
    private static final TreeGenerator tallTrees;
    private static final TreeGenerator shortTrees;
    /**
     * Variants 1 and 2 share most behavior; only tree selection treats them differently.
     */
    private final int variant;
    private static final OreGenerator clusterFeature;
    private static final JungleTree jungleTrees = new JungleTree();
    private static final SpruceTree spruceTrees = new SpruceTree(false);

    static {
        shortTrees = new TreeGenerator(false, false);
        tallTrees = new TreeGenerator(false, true);
        clusterFeature = new OreGenerator(Registry.blockMossyCobble, 0);
    }

    @Override
    public ComplexFeature getTreeGenerator(Random rand) {
        // Variants 1 and 2 take the first branch one time in three: variant 2 then always gets
        // tallTrees, and variant 1 gets shortTrees 12 times in 13. All other cases pick
        // jungleTrees one time in three and spruceTrees otherwise. Variant 0 draws once, while
        // variants 1 and 2 draw once or twice.
        return (variant == 1 || variant == 2) && rand.nextInt(3) == 0 ? (variant != 2 && rand.nextInt(13) != 0 ? shortTrees : tallTrees) :
                (rand.nextInt(3) == 0 ? jungleTrees : spruceTrees);
    }

    @Override
    public Feature getGrassGenerator(Random rand) {
        // Creates a new generator each call; 4 in 5 plant ferns.
        return rand.nextInt(5) > 0 ? new TallGrassGenerator(ActionQueue.FERN) : new TallGrassGenerator(ActionQueue.GRASS);
    }

    @Override
    protected Biome createMutated(int id) {
        // Only SAVANNA itself mutates, into variant 2, and its color blend uses this biome's
        // heights.
        return this.id == Biome.SAVANNA.id ? new SavannaBiome(id, 2).setColor(5858897, true).setName(ExtraStringTable.strings[0x2c2 & ~0x392f]).setFoliageColor(5159473).setHeight(0.25F, 0.8F).setColorBlend(new ColorBlend(minHeight, maxHeight)) : super.createMutated(id);
    }

    @Override
    public void decorate(World worldIn, Random rand, BlockPos pos)
    {
        if (variant == 1 || variant == 2) {
            // nextInt(3) gives zero to two clusters.
            int i = rand.nextInt(3);
            for (int j = 0; j < i; ++j) {
                int k = rand.nextInt(16) + 8;
                int l = rand.nextInt(16) + 8;
                PackedVec3 blockpos1 = worldIn.getTopPos(pos.offset(k, 0, l));
                clusterFeature.place(worldIn, rand, blockpos1);
            }
        }

        flowerGenerator.setFlowerType(PlantVariant.SAVANNA);

        for (int i = 0; i < 7; ++i) {
            int j = rand.nextInt(16) + 8;
            int k = rand.nextInt(16) + 8;
            // The height is drawn from 0 up to 31 above the top block of that column.
            int l = rand.nextInt(worldIn.getTopPos(pos.offset(j, 0, k)).getY() + 32);
            flowerGenerator.place(worldIn, rand, pos.offset(j, l, k));
        }

        super.decorate(worldIn, rand, pos);
    }

    public SavannaBiome(int id, int variant)
    {
        super(id);
        this.variant = variant;
        spawnableCreatureList.add(new SpawnEntry(EntityTNT.class, 8, 4, 4));
        decorator.treesPerChunk = 10;

        if (variant == 1 || variant == 2) {
            decorator.tallGrassPerChunk = 7;
            decorator.grassPerChunk = 1;
            decorator.cactiPerChunk = 3;

        } else {
            decorator.tallGrassPerChunk = 1;
            decorator.cactiPerChunk = 1;
        }
    }

    @Override
    public void replaceBlocks(World world, Random Random, ChunkPrimer blocks, int x, int z, double noiseVal) {
        // For variants 1 and 2 the fields are reset on every call: noiseVal above 1.75 gives the
        // coarse dirt variant, above -0.95 gives podzol and anything lower gives carrot, with
        // powered rail filler in all three cases.
        if (variant == 1 || variant == 2) {
            topBlock = Registry.blockCarrot.getDefaultState();
            fillerBlock = Registry.blockPoweredRail.getDefaultState();

            if (noiseVal > 1.75) {
                topBlock = Registry.blockPoweredRail.getDefaultState().withProperty(SlabBlock.type, DirtVariant.COARSE_DIRT);
            } else if (noiseVal > -0.95) {
                topBlock = Registry.blockPoweredRail.getDefaultState().withProperty(SlabBlock.type, DirtVariant.PODZOL);
            }
        }

        buildSurface(world, Random, blocks, x, z, noiseVal);
    }
}
