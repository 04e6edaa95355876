/*
 * A horizontally facing block that, once added to the world, matches block patterns around itself
 * and on a match clears the matched cells, spawns an entity with 120 particles, then notifies
 * neighbours of those cells. getWitherPattern is tried first and spawns a FrostSkeleton.
 * getWitherPatternAlt is tried only if that fails and spawns an angry VillagerLikeMob. Every
 * pattern is built on first use and cached in an instance field. isGolemBuilt only reports whether
 * the snow or iron pattern matches, changing nothing.
 */
package unnamed;

import com.google.common.base.Predicate;

public class BlockGolemBuilder extends FacingBlock {
   
   private BlockPattern snowGolemPattern;
   private BlockPattern ironGolemPattern;
   private BlockPattern witherPattern;
   /**
    * Static, so both wither patterns share one predicate instance for their '^' cells.
    */
   private static final Predicate<BlockState2> SOUL_SAND_PREDICATE = new BlockTypePredicate();
   private BlockPattern witherPatternAlt;

   /**
    * Built on first use and cached in the field. '#' matches Registry.blockSlime and '~' matches
    * Registry.blockAir.
    */
   protected BlockPattern getIronGolemPattern() {
      if(this.ironGolemPattern == null) {
         this.ironGolemPattern = PatternBuilder.start().aisle(StringTable.strings[0x10de & 0x69dc], StringTableQ.strings[~0x7213 & 0x1eb], StringTable.strings[0x2cdd & ~0x3f22]).where('#', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockSlime))).where('~', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockAir))).build();
      }

      return this.ironGolemPattern;
   }

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, facing);
   }

   @Override
   public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
      // The block faces back toward the placer, so placer must be non-null. A placer facing north
      // gives SOUTH.
      return this.getDefaultState().withProperty(facing, placer.getHorizontalFacing().getOpposite());
   }

   public boolean isGolemBuilt(World world, PackedVec3 pos) {
      // The iron pattern is searched only when the snow pattern finds nothing; either may be built
      // here on first call.
      return this.getSnowGolemPattern().find(world, pos) != null || getIronGolemPattern().find(world, pos) != null;
   }

   @Override
   public boolean canPlaceBlockAt(World world, BlockPos pos) {
      // Needs a replaceable block at pos and a solid block below it.
      return world.getBlockStateAt(pos).getBlock().material.getReplaceable() && World.canBlockBeSupported(world, pos.down());
   }

   protected BlockPattern getWitherPattern() {
      if(this.witherPattern == null) {
         // '^' cells match SOUL_SAND_PREDICATE and '#' cells match Registry.blockClay.
         this.witherPattern = PatternBuilder.start().aisle(StringTable.strings[0x9db & 0x44fb], StringTableQ.strings[0x41f9 & 0xfef], StringTableQ.strings[0x9ed & 0x23f9]).where('^', BlockInfo.matching(SOUL_SAND_PREDICATE)).where('#', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockClay))).build();
      }

      return this.witherPattern;
   }

   protected BlockPattern getSnowGolemPattern() {
      if(this.snowGolemPattern == null) {
         // Only '#' is bound, to Registry.blockClay; built once and reused.
         this.snowGolemPattern = PatternBuilder.start().aisle(StringTableQ.strings[~0x3b25 & 0xa5a], StringTableQ.strings[0x1eb & ~0x7e16], StringTableQ.strings[0x3fd & 0x39e9]).where('#', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockClay))).build();
      }

      return this.snowGolemPattern;
   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      // Stores the direction's index, which getStateFromMeta reads back through
      // Direction.fromIndex.
      return state.getValue(facing).getIndex();
   }

   protected BlockPattern getWitherPatternAlt() {
      if(this.witherPatternAlt == null) {
         // Binds three symbols, adding Registry.blockAir for '~'; '#' here is Registry.blockSlime,
         // not clay.
         this.witherPatternAlt = PatternBuilder.start().aisle(StringTable.strings[~0x7e21 & 0x44ff], StringTableQ.strings[0x7bea & 0x5e8], StringTable.strings[~0x7c20 & 0x4fd]).where('^', BlockInfo.matching(SOUL_SAND_PREDICATE)).where('#', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockSlime))).where('~', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockAir))).build();
      }

      return this.witherPatternAlt;
   }

   @Override
   public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
      super.onBlockAdded(world, pos, state);
      // Pattern matching runs on every addition, after the parent's handling.
      this.spawnGolem(world, pos);
   }

   private void spawnGolem(World world, BlockPos pos) {
      PatternMatch blockpattern$patternhelper;
      // The alternate pattern is searched only when this one fails, so one addition spawns at most
      // one entity.
      if((blockpattern$patternhelper = this.getWitherPattern().find(world, pos)) != null) {
         // Only column 0 of the match is cleared, rows 0 up to the pattern height.
         for(int i = 0; i < this.getWitherPattern().getHeight(); ++i) {
            BlockInfo info = blockpattern$patternhelper.getBlockInfo(0, i, 0);
            world.setBlockState(info.getPos(), Registry.blockAir.getDefaultState(), 2);
         }
         
         FrostSkeleton frost = new FrostSkeleton(world);
         // Spawn cell is column 0, row 2, centred by +0.5 in x and z and raised 0.05.
         BlockPos pos1 = blockpattern$patternhelper.getBlockInfo(0, 2, 0).getPos();
         frost.setLocationAndAngles(pos1.getX() + 0.5D, pos1.getY() + 0.05D, pos1.getZ() + 0.5D, 0.0F, 0.0F);
         world.spawnEntity(frost);

         for (int j = 0; j < 120; ++j) {
            // Each particle lands within one block of pos1 in x and z and up to 2.5 blocks above
            // it.
            world.spawnParticle(ParticleType.EXPLOSION, (double) pos1.getX() + world.random.nextDouble(), (double) pos1.getY() + world.random.nextDouble() * 2.5D, (double) pos1.getZ() + world.random.nextDouble(), 0.0D, 0.0D, 0.0D, new int[0]);
         }

         // Notifies the neighbours of the same cells after the entity has spawned.
         for(int j = 0; j < this.getWitherPattern().getHeight(); ++j) {
            BlockInfo info = blockpattern$patternhelper.getBlockInfo(0, j, 0);
            world.notifyNeighborsOfChange(info.getPos(), Registry.blockAir);
         }
      } else if((blockpattern$patternhelper = this.getWitherPatternAlt().find(world, pos)) != null) {
         // Every cell of width by height in the match's front layer, depth 0, is cleared.
         for(int i = 0; i < this.getWitherPatternAlt().getWidth(); ++i) {
            for(int j = 0; j < this.getWitherPatternAlt().getHeight(); ++j) {
               BlockInfo info = blockpattern$patternhelper.getBlockInfo(i, j, 0);
               world.setBlockState(info.getPos(), Registry.blockAir.getDefaultState(), 2);
            }
         }
         
         // Spawn cell is column 1, row 2 of the alternate match.
         BlockPos pos1 = blockpattern$patternhelper.getBlockInfo(1, 2, 0).getPos();
         VillagerLikeMob villager = new VillagerLikeMob(world);
         // Made angry before it is added to the world.
         villager.setAngry(true);
         villager.setLocationAndAngles(pos1.getX() + 0.5D, pos1.getY() + 0.05D, pos1.getZ() + 0.5D, 0.0F, 0.0F);
         world.spawnEntity(villager);

         for(int j = 0; j < 120; ++j) {
            // Vertical spread here is 3.9 blocks instead of 2.5.
            world.spawnParticle(ParticleType.SMOKE, (double)pos1.getX() + world.random.nextDouble(), (double)pos1.getY() + world.random.nextDouble() * 3.9D, (double)pos1.getZ() + world.random.nextDouble(), 0.0D, 0.0D, 0.0D, new int[0]);
         }

         // Neighbours are notified for the same width by height cells, after the spawn, as in the
         // first branch.
         for(int j = 0; j < this.getWitherPatternAlt().getWidth(); ++j) {
            for(int k = 0; k < this.getWitherPatternAlt().getHeight(); ++k) {
               BlockInfo info = blockpattern$patternhelper.getBlockInfo(j, k, 0);
               world.notifyNeighborsOfChange(info.getPos(), Registry.blockAir);
            }
         }
      }

   }

   protected BlockGolemBuilder() {
      // Random ticking is on and the default facing is NORTH.
      super(Material.PLANT_PUSH, MapColor.ORANGE_TERRACOTTA);
      this.setDefaultState(stateDefinition.getDefaultState().withProperty(facing, Direction.NORTH));
      this.setTickRandomly(true);
      this.setCreativeTab(Category.FIRST);
   }

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      return this.getDefaultState().withProperty(facing, Direction.fromIndex(meta));
   }
}
