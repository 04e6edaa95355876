/*
 * Keeps a DISTANCE level from 0 to 7. The level is refilled to 7 while WATER_DECOR lies in the box
 * scanned by hasLogNearby or it rains at up(), and otherwise counts down by one per tick. The
 * block turns into blockPoweredRail's default state in three cases: DISTANCE is 0 with no crop or
 * stem above, a light-blocking block is at up(), or something falls on it. Its drops and pick item
 * also come from blockPoweredRail.
 */
package unnamed;

import java.util.Iterator;
import java.util.Random;

public class LeavesBlock extends Block {
   public static final IntProperty DISTANCE;

   protected LeavesBlock() {
      super(Material.DIRT);
      this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(DISTANCE, 0));
      this.setTickRandomly(true);
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.9375F, 1.0F);
      this.setLightOpacity(255);
   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      return state.getValue(DISTANCE);
   }

   @Override
   public boolean isVisible() {
      return false;
   }

   private boolean hasLogNearby(World world, BlockPos pos) {
      // Scans the box from offset (-4,0,-4) to (4,1,4) and returns true at the first block whose
      // material is WATER_DECOR; the do-while returns false once the iterator runs out.
      Iterator<MutableVec3> iterator = PackedVec3.mutableBoxIterable(pos.offset(-4, 0, -4), pos.offset(4, 1, 4)).iterator();

      MutableVec3 mutablePos;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         mutablePos = iterator.next();
      } while(world.getBlockStateAt(mutablePos).getBlock().getMaterial() != Material.WATER_DECOR);

      return true;
   }

   @Override
   public void onFallenUpon(World world, BlockPos pos, Entity entity, float fallDistance) {
      if (entity instanceof LivingEntity) {
         // The chance grows with fall height: a fall of 1.0 converts the block half the time, 1.5
         // or more always does, and 0.5 or less never does.
         if (!world.isRemote && world.random.nextFloat() < fallDistance - 0.5F) {
            // Non-player entities convert it only when the named game rule is true; otherwise the
            // early return also skips super.onFallenUpon.
            if (!(entity instanceof PlayerEntity) && !world.getGameRules().getBoolean(DialogMessages.strings[0xabd & 0x4435])) {
               return;
            }

            world.setBlockState(pos, Registry.blockPoweredRail.getDefaultState());
         }

         super.onFallenUpon(world, pos, entity, fallDistance);
      }

   }

   @Override
   public boolean isSideSolid(WorldView world, BlockPos pos, Direction side) {
      switch (side) {
         case DOWN:
            return true;
         case NORTH:
         case SOUTH:
         case WEST:
         case EAST:
            // Reads the block at pos itself, so horizontal sides report solid when that block's
            // isVisible is false and it is not blockConcretePowder.
            Block block = world.getBlockStateAt(pos).getBlock();
            return !block.isVisible() && block != Registry.blockConcretePowder;
         default:
            return super.isSideSolid(world, pos, side);
      }
   }

   @Override
   public Item getItemDropped(BlockState2 state, Random random, int fortune) {
      return Registry.blockPoweredRail.getItemDropped(Registry.blockPoweredRail.getDefaultState().withProperty(SlabBlock.type, DirtVariant.DIRT), random, fortune);
   }

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      // Only the low three bits are kept, so meta 9 gives DISTANCE 1 and every meta maps into
      // 0..7.
      return this.getDefaultState().withProperty(DISTANCE, meta & 7);
   }

   @Override
   public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighbor) {
      super.neighborChanged(world, pos, state, neighbor);
      // Any light-blocking material at up() converts this block at once.
      if (world.getBlockStateAt(pos.up()).getBlock().getMaterial().blocksLight()) {
         world.setBlockState(pos, Registry.blockPoweredRail.getDefaultState());
      }

   }

   @Override
   public Item getPickItem(World world, BlockPos pos) {
      return Item.getByKey(Registry.blockPoweredRail);
   }

   @Override
   public boolean isSolid() {
      return false;
   }

   @Override
   public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
      // Collision is a full cube even though the bounds set in the constructor stop at 0.9375.
      return new AxisBox((double)pos.getX(), (double)pos.getY(), (double)pos.getZ(), (double)(pos.getX() + 1), (double)(pos.getY() + 1), (double)(pos.getZ() + 1));
   }

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, DISTANCE);
   }

   /**
    * Without WATER_DECOR nearby or rain at up(), DISTANCE counts down by one per tick. At 0 the
    * block converts unless a crop or stem sits at up(). Otherwise DISTANCE returns to 7.
    */
   @Override
   public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
      int distance = state.getValue(DISTANCE);
      if (!this.hasLogNearby(world, pos) && !world.isRainingAt(pos.up())) {
         if (distance > 0) {
            world.setBlockState(pos, state.withProperty(DISTANCE, distance - 1), 2);
         } else if (!this.hasValidSupport(world, pos)) {
            world.setBlockState(pos, Registry.blockPoweredRail.getDefaultState());
         }
      } else if (distance < 7) {
         // Writes only when the level is below 7, so a block already at 7 is not rewritten each
         // tick.
         world.setBlockState(pos, state.withProperty(DISTANCE, 7), 2);
      }

   }

   private boolean hasValidSupport(World world, BlockPos pos) {
      Block block = world.getBlockStateAt(pos.up()).getBlock();
      return block instanceof CropBlock || block instanceof StemBlock;
   }

   static {
      DISTANCE = IntProperty.create(ShaderStrings.strings[~0x7450 & 0x21be], 0, 7);
   }
}
