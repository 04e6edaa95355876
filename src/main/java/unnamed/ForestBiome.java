/*
 * Forest biome whose sparse flag, fixed at construction, sets trees per chunk and enables the
 * dense-tree option and Cat spawns only when false. Tree features share three static block states,
 * and generate adds one boulder and fifty vine placements after the base decoration.
 */
package unnamed;

import java.util.Random;

public class ForestBiome extends Biome {
   private static final BlockState2 flowerStateLight;
   private static final BlockState2 flowerStateDense;
   private final boolean sparse;
   private static final BlockState2 baseState;

   static {
      baseState = Registry.blockRedstoneOre.getDefaultState().withProperty(BlockWoodLog.VARIANT, WoodType.JUNGLE);
      flowerStateDense = Registry.blockFrostedIce.getDefaultState().withProperty(BlockLeaves.VARIANT, WoodType.JUNGLE).withProperty(DecayingBlock.CHECK_DECAY, Boolean.FALSE);
      flowerStateLight = Registry.blockFrostedIce.getDefaultState().withProperty(BlockLeaves.VARIANT, WoodType.OAK).withProperty(DecayingBlock.CHECK_DECAY, Boolean.FALSE);
   }

   @Override
   public ComplexFeature getTreeGenerator(Random random) {
      // Odds per call: 1/10 for the default feature, then 9/20 for FlowerPatchFeature. When not
      // sparse, DenseFlowerFeature gets 3/20 and BigTreeFeature2 gets 3/10; when sparse,
      // BigTreeFeature2 gets 9/20, with height 4 to 10. The sparse case skips the nextInt(3) draw,
      // which shifts later random values.
      return random.nextInt(10) == 0 ? this.defaultTreeFeature : (random.nextInt(2) == 0 ? new FlowerPatchFeature(baseState, flowerStateLight) : (!this.sparse && random.nextInt(3) == 0 ? new DenseFlowerFeature(false, 10, 20, baseState, flowerStateDense) : new BigTreeFeature2(false, 4 + random.nextInt(7), baseState, flowerStateDense, true)));
   }

   public ForestBiome(int id, boolean var2) {
      super(id);
      this.sparse = var2;
      if (var2) {
         this.settings.treesPerChunk = 2;
      } else {
         this.settings.treesPerChunk = 50;
      }

      this.settings.flowersPerChunk = 25;
      this.settings.grassPerChunk = 4;
      if (!var2) {
         this.monsterSpawns.add(new SpawnEntry(Cat.class, 2, 1, 1));
      }

      this.creatureSpawns.add(new SpawnEntry(Chicken.class, 10, 4, 4));
   }

   @Override
   public Feature getGrassGenerator(Random random) {
      return random.nextInt(4) == 0 ? new TallGrassGenerator(ActionQueue.FERN) : new TallGrassGenerator(ActionQueue.GRASS);
   }

   @Override
   public void generate(World world, Random random, PackedVec3 pos) {
      super.generate(world, random, pos);
      int dx = random.nextInt(16) + 8;
      int dz = random.nextInt(16) + 8;
      // The bound is twice the top block's Y at the chosen column, so Random.nextInt throws unless
      // that Y is above zero.
      int dy = random.nextInt(world.getTopPos(pos.offset(dx, 0, dz)).getY() * 2);
      (new BoulderFeature()).place(world, random, pos.offset(dx, dy, dz));
      VineFeature vineFeature = new VineFeature();

      for(int i = 0; i < 50; ++i) {
         int vineX = random.nextInt(16) + 8;
         int vineY = 128;
         int vineZ = random.nextInt(16) + 8;
         vineFeature.place(world, random, pos.offset(vineX, vineY, vineZ));
      }

   }
}
