/*
 * Stackable layer block whose LAYERS value, from 1 to 8, sets its bounds, collision height,
 * metadata, harvest yield and whether it can be replaced. A neighbour change removes it with drops
 * when its support fails, and a random tick melts it under block light above 11. Harvesting spawns
 * one more snowball than its layer count instead of using normal drops.
 */
package unnamed;

import java.util.Random;

public class SnowLayerBlock extends Block {
   public static final IntProperty LAYERS = IntProperty.create(MessageKeys.strings[0xad8 & ~0x5c25], 1, 8);

   public boolean isSolid() {
      return false;
   }

   public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
      // Bounds follow the state currently in the world at pos: 4 layers give a top of 4/8 = 0.5.
      this.setLayerHeight(world.getBlockStateAt(pos).getValue(LAYERS));
   }

   public boolean canSurvive(World world, BlockPos pos) {
      // Because isVisible returns false for this block, a snow layer below can give support only
      // through the seven-or-more-layers test.
      BlockState2 supportState = world.getBlockStateAt(pos.down());
      Block supportBlock = supportState.getBlock();
      // Two specific blocks never give support. Otherwise support comes from the PLANT_DESTROY
      // material, a snow layer of 7 or more, or a visible solid block at pos.down().
      return supportBlock != Registry.blockStoneButton && supportBlock != Registry.blockDeadBush && (supportBlock.getMaterial() == Material.PLANT_DESTROY || supportBlock == this && supportState.getValue(LAYERS) >= 7 || supportBlock.isVisible() && supportBlock.material.isSolid());
   }

   public boolean isSideSolid(WorldView world, BlockPos pos, Direction side) {
      return side == Direction.DOWN ? true : super.isSideSolid(world, pos, side);
   }

   protected SnowLayerBlock() {
      super(Material.SNOW_REPLACEABLE);
      this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(LAYERS, Integer.valueOf(1)));
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
      this.setTickRandomly(true);
      this.setCreativeTab(Category.SECOND);
      // Runs last, so the constructor leaves the bounds at zero height rather than the 0.125 set
      // just before.
      this.setBlockBoundsForItemRender();
   }

   public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighbor) {
      // Every neighbour change re-checks support and may remove the block.
      this.removeIfCantSurvive(world, pos, state);
   }

   protected StateDefinition createBlockState() {
      return new StateDefinition(this, LAYERS);
   }

   public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
      // Uses one layer less than the count: 1 layer gives a box of zero height, and 8 layers give
      // a top at 7 * 0.125 = 0.875.
      int height = state.getValue(LAYERS) - 1;
      return new AxisBox(pos.getX() + this.minX, pos.getY() + this.minY, pos.getZ() + this.minZ, pos.getX() + this.maxX, pos.getY() + height * 0.125F, pos.getZ() + this.maxZ);
   }

   public void setBlockBoundsForItemRender() {
      this.setLayerHeight(0);
   }

   public void randomTick(World world, BlockPos pos, BlockState2 state, Random random) {
      // Block light of 12 or more melts the layer. It drops first, while the block is still present.
      if (world.getLightFor(LightType.BLOCK, pos) > 11) {
         this.dropBlockAsItem(world, pos, world.getBlockStateAt(pos), 0);
         world.setBlockToAir(pos);
      }

   }

   public int getMetaFromState(BlockState2 state) {
      // Layers 1..8 map to meta 0..7.
      return state.getValue(LAYERS) - 1;
   }

   private boolean removeIfCantSurvive(World world, BlockPos pos, BlockState2 state) {
      if (!this.canSurvive(world, pos)) {
         // Drops using the state passed in, then clears the position; returning false tells the
         // caller the block is gone.
         this.dropBlockAsItem(world, pos, state, 0);
         world.setBlockToAir(pos);
         return false;
      } else {
         return true;
      }
   }

   public Item getItemDrop(BlockState2 state, Random random, int fortune) {
      return Items.SNOWBALL;
   }

   public void harvestBlock(World world, PlayerEntity player, BlockPos pos, BlockState2 state, TileEntity blockEntity) {
      // Spawns LAYERS + 1 snowballs, so 3 layers give 4; this is separate from quantityDropped,
      // which returns zero.
      this.spawnAsEntity(world, pos, new ItemStack(Items.SNOWBALL, state.getValue(LAYERS) + 1, 0));
      world.setBlockToAir(pos);
      player.addStat(MappingRegistry.blockStats[Block.getIdFromBlock(this)]);
   }

   public BlockState2 getStateFromMeta(int meta) {
      // Only the low three bits count, so meta 9 becomes 2 layers; meta 0..7 reverses
      // getMetaFromState exactly.
      return this.getDefaultState().withProperty(LAYERS, (meta & 7) + 1);
   }

   public int quantityDropped(Random random) {
      return 0;
   }

   public boolean isVisible() {
      return false;
   }

   public boolean isReplaceable(World world, BlockPos pos) {
      // Only layers 1 to 4 can be replaced.
      return world.getBlockStateAt(pos).getValue(LAYERS) < 5;
   }

   protected void setLayerHeight(int layers) {
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, layers / 8.0F, 1.0F);
   }

   public boolean isSingleLayer(World world, PackedVec3 pos) {
      return world.getBlockStateAt(pos).getValue(LAYERS) == 1;
   }
}
