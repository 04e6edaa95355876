/*
 * Biome with three surface modes: none by default, one when the constructor flag is set (which
 * also sets three trees per chunk), and two for variants built by createVariant, which copy their
 * parent's color, name and shape values through copyFrom. Mode and noise choose the top and filler
 * blocks before buildSurface runs, and generate adds chest-to-gateway swaps and seven ore
 * placements.
 */
package unnamed;

import java.util.Random;

public class MushroomBiome extends Biome {
   private final int modeTwo;
   private final int modeOne;
   private int mode;
   private final Feature flowerFeature = new OreFeature(Registry.blockMonsterEgg.getDefaultState().withProperty(MaterialCarrierBlock.CONTENTS, MaterialType.CHEST), 9);
   private final int modeNone;
   private final SpruceTree tallGrassFeature;

   private MushroomBiome copyFrom(Biome biome) {
      this.mode = this.modeTwo;
      this.setColor(biome.color, true);
      this.setName(biome.name + StringTableQ.strings[0x2572 & ~0x6f8c]);
      this.setColorBlend(new ColorBlend(biome.minHeight, biome.maxHeight));
      this.setHeight(biome.temperature, biome.rainfall);
      return this;
   }

   @Override
   public void decorateWithNoise(World world, Random random, ChunkPrimer blockState, int i, int z, double noise) {
      // The defaults are reset on every call because topBlock and fillerBlock are shared fields,
      // and an earlier call may have left gravel or blockChest states in them.
      this.topBlock = Registry.blockCarrot.getDefaultState();
      this.fillerBlock = Registry.blockPoweredRail.getDefaultState();
      // With mode two, noise 2.5 or -1.5 gives gravel. Noise 1.5 gives blockChest in modes none
      // and two but keeps the defaults in mode one. Noise -1.5 outside mode two keeps the
      // defaults.
      if ((noise < -1.0 || noise > 2.0) && this.mode == this.modeTwo) {
         this.topBlock = Registry.blockGravel.getDefaultState();
         this.fillerBlock = Registry.blockGravel.getDefaultState();
         this.buildSurface(world, random, blockState, i, z, noise);
      } else {
         if (noise > 1.0 && this.mode != this.modeOne) {
            this.topBlock = Registry.blockChest.getDefaultState();
            this.fillerBlock = Registry.blockChest.getDefaultState();
         }

         this.buildSurface(world, random, blockState, i, z, noise);
      }

   }

   @Override
   public ComplexFeature getTreeGenerator(Random random) {
      // nextInt(3) is above 0 for 1 and 2, so the shared SpruceTree is returned two times in
      // three.
      return random.nextInt(3) > 0 ? this.tallGrassFeature : super.getTreeGenerator(random);
   }

   protected MushroomBiome(int id, boolean var2) {
      super(id);
      this.tallGrassFeature = new SpruceTree(false);
      this.modeNone = 0;
      this.modeOne = 1;
      this.modeTwo = 2;
      this.mode = this.modeNone;
      if (var2) {
         this.settings.treesPerChunk = 3;
         this.mode = this.modeOne;
      }

   }

   @Override
   public void generate(World world, Random random, PackedVec3 pos) {
      super.generate(world, random, pos);
      // This makes three to eight tries at heights 4 to 31 above pos; only positions already
      // holding blockChest are replaced, with flag 2 passed to setBlockState.
      int count = 3 + random.nextInt(6);

      for(int i = 0; i < count; ++i) {
         int dx = random.nextInt(16);
         int dy = random.nextInt(28) + 4;
         int dz = random.nextInt(16);
         PackedVec3 target = pos.offset(dx, dy, dz);
         if (world.getBlockState(target).getBlock() == Registry.blockChest) {
            world.setBlockState(target, Registry.blockEndGateway.getDefaultState(), 2);
         }
      }

      for(int i = 0; i < 7; ++i) {
         int dx = random.nextInt(16);
         int dy = random.nextInt(64);
         int dz = random.nextInt(16);
         this.flowerFeature.place(world, random, pos.offset(dx, dy, dz));
      }

   }

   @Override
   protected Biome createVariant(int id) {
      return (new MushroomBiome(id, false)).copyFrom(this);
   }
}
