/*
 * Defines a horizontally facing block with a POWERED flag, both packed into metadata. Placement
 * faces it opposite the placer and starts it unpowered. The collision shape and the comparator
 * output both follow POWERED as read from the world at pos.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class GateBlock extends Block {
   public static final DirectionProperty FACING;
   public static final BooleanProperty POWERED;

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, FACING, POWERED);
   }

   @Override
   public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
      return this.getDefaultState().withProperty(FACING, placer.getHorizontalFacing().getOpposite()).withProperty(POWERED, false);
   }

   @Override
   public void setBlockBoundsForItemRender() {
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.8125F, 1.0F);
   }

   @Override
   public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
      // setBlockBounds changes this Block's bounds, so each box is set just before
      // super.addCollisionBoxes reads it, and the item-render bounds are restored at the end so
      // later callers do not see the post shape.
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.8125F, 1.0F);
      super.addCollisionBoxes(world, pos, state, mask, list, entity);
      // When powered, a second box is added on top of the base slab: a central post from 0.8125 up
      // to full height.
      if (world.getBlockStateAt(pos).getValue(POWERED)) {
         this.setBlockBounds(0.3125F, 0.8125F, 0.3125F, 0.6875F, 1.0F, 0.6875F);
         super.addCollisionBoxes(world, pos, state, mask, list, entity);
      }

      this.setBlockBoundsForItemRender();
   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      int i = 0;
      // Bits 0-1 hold the horizontal index and bit 2 holds POWERED; index 2 while powered gives 6,
      // and getStateFromMeta(6) reads bit 2 back as true and 6 & 3 = 2 as the facing.
      i |= state.getValue(FACING).getHorizontalIndex();
      if (state.getValue(POWERED)) {
         i |= 4;
      }

      return i;
   }

   @Override
   public int getComparatorOverride(World world, BlockPos pos) {
      return world.getBlockStateAt(pos).getValue(POWERED) ? 15 : 0;
   }

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      return this.getDefaultState().withProperty(POWERED, (meta & 4) != 0).withProperty(FACING, Direction.fromHorizontalIndex(meta & 3));
   }

   @Override
   public boolean isVisible() {
      return false;
   }

   @Override
   public boolean isTileEntity() {
      return true;
   }

   @Override
   public Item getItemDropped(BlockState2 state, Random random, int fortune) {
      return null;
   }

   public GateBlock() {
      super(Material.STONE_TRANSPARENT, MapColor.GREEN);
      this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH).withProperty(POWERED, false));
   }

   static {
      FACING = DirectionProperty.create(StringTableQ.strings[0x4eb & 0x39cb], HorizontalDirections.DIRECTIONS);
      POWERED = BooleanProperty.create(StringTableQ.strings[0x1a9a & ~0x3965]);
   }
}
