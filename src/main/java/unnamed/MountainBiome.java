/*
 * Mountain biome that uses spruce trees. When hasExtras is set, it places three pumpkinFeature and
 * two reedFeature features on the surface before the base decoration. createMutated builds such an
 * extras variant with clay as its top block, snow enabled and heights raised from this biome's.
 */
package unnamed;

import java.util.Random;

public class MountainBiome extends Biome {
    private final boolean hasExtras;
    private final ReedGenerator reedFeature;
    /**
     * Placed at surface positions only when hasExtras is true.
     */
    private final DesertWellFeature pumpkinFeature = new DesertWellFeature();

    @Override
    public void decorate(World world, Random rand, BlockPos pos) {
        // If has extras, place extra stuff.
        if (hasExtras) {
            for (int i = 0; i < 3; i++) {
                // Offsets range from 8 to 23 from pos, and getTopPos then gives the surface of
                // that column.
                int j = rand.nextInt(16) + 8;
                int k = rand.nextInt(16) + 8;
                pumpkinFeature.place(world, rand, world.getTopPos(pos.offset(j, 0, k)));
            }

            for (int i1 = 0; i1 < 2; i1++) {
                int l1 = rand.nextInt(16) + 8;
                int k2 = rand.nextInt(16) + 8;
                reedFeature.place(world, rand, world.getTopPos(pos.offset(l1, 0, k2)));
            }
        }

        super.decorate(world, rand, pos);
    }

    @Override
    public ComplexFeature getTreeGenerator(Random rand) {
        // A new SpruceTree is created on each call.
        return new SpruceTree(false);
    }

    public MountainBiome(int id, boolean hasExtras) {
        super(id);
        reedFeature = new ReedGenerator(4);

        this.hasExtras = hasExtras;
        if (hasExtras) {
            topBlock = Registry.blockClay.getDefaultState();
        }
        spawnableCreatureList.clear();
    }

    @Override
    protected Biome createMutated(int id) {
        // Mutated variant: extras enabled, snowy and raised.
        Biome Biome = new MountainBiome(id, true).setColor(13828095, true).setName(name + StringTableQ.strings[~0x1e52 & 0x4ea]).enableSnow().setHeight(0.0F, 0.5F).setColorBlend(new ColorBlend(minHeight + 0.1F, maxHeight + 0.1F));
        // These overwrite the 0.0 and 0.5 set by setHeight, while the color blend above was built
        // from this biome's heights plus 0.1; a parent with 0.5 and 0.5 gives 0.8 and 0.9.
        Biome.minHeight = minHeight + 0.3F;
        Biome.maxHeight = maxHeight + 0.4F;
        return Biome;
    }
}
