/*
 * A thin, non-solid block that hangs on a normal cube and faces one of the four horizontal
 * directions. Its bounds, recomputed from state before selection and collision boxes are built,
 * are a 0.125-thick slab against its support. neighborChanged drops it and sets air when the
 * support is no longer a normal cube, and placement prefers the clicked side before scanning the
 * horizontal directions.
 */
package unnamed;

public class BlockLadder extends Block {
   public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0x25fb & 0x12cb], HorizontalDirections.HORIZONTAL);

   @Override
   public AxisBox getSelectedBoundingBox(World world, BlockPos pos) {
      // Bounds are set from this position's state just before the parent builds the box from them.
      this.setBlockBoundsBasedOnState((WorldView) world, pos);
      return super.getSelectedBoundingBox(world, pos);
   }

   @Override
   public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
      // The support is the block opposite FACING, so FACING NORTH checks pos.south().
      if(!this.isAttachedTo(world, pos, state.getValue(FACING))) {
         this.dropBlockAsItem(world, pos, state, 0);
         world.setBlockToAir(pos);
      }
      // The parent still runs after the block is removed.
      super.neighborChanged(world, pos, state, neighborBlock);
   }

   @Override
   public boolean canPlaceBlockAt(World world, BlockPos pos) {
      // Accepts a normal cube west, east, north or south.
      return world.getBlockStateAt(pos.west()).getBlock().isBlockNormalCube() ? true : (world.getBlockStateAt(pos.east()).getBlock().isBlockNormalCube() ? true : (world.getBlockStateAt(pos.north()).getBlock().isBlockNormalCube() ? true : world.getBlockStateAt(pos.south()).getBlock().isBlockNormalCube()));
   }

   @Override
   public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
      BlockState2 state = world.getBlockStateAt(pos);
      // Bounds change only when the block at pos is this one; otherwise the previous bounds
      // remain.
      if(state.getBlock() == this) {
         float f = 0.125F;
         // Each case hugs the face opposite FACING: NORTH gives z 0.875 to 1; EAST falls to
         // default, x 0 to 0.125.
         switch(state.getValue(FACING)) {
         case NORTH:
            this.setBlockBounds(0.0F, 0.0F, 1.0F - f, 1.0F, 1.0F, 1.0F);
            break;
         case SOUTH:
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f);
            break;
         case WEST:
            this.setBlockBounds(1.0F - f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
            break;
         default:
            this.setBlockBounds(0.0F, 0.0F, 0.0F, f, 1.0F, 1.0F);
         }
      }

   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      // getStateFromMeta reads this index back through Direction.byHorizontalMeta.
      return state.getValue(FACING).getHorizontalIndex();
   }

   protected boolean isAttachedTo(World world, BlockPos pos, Direction side) {
      return world.getBlockStateAt(pos.step(side.getOpposite())).getBlock().isBlockNormalCube();
   }

   @Override
   public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction side, float f, float f1, float f2, int meta, LivingEntity placer) {
      // The clicked side wins when horizontal and backed by a cube; otherwise the first backed
      // direction in HorizontalDirections.HORIZONTAL order is used, and with none the NORTH
      // default is returned.
      if(side.getAxis().isHorizontal() && this.isAttachedTo(world, pos, side)) {
         return this.getDefaultState().withProperty(FACING, side);
      } else {
         for(Object o : HorizontalDirections.HORIZONTAL) {
            if(this.isAttachedTo(world, pos, (Direction) o)) {
               return this.getDefaultState().withProperty(FACING, (Direction) o);
            }
         }
         return this.getDefaultState();
      }
   }

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, FACING);
   }

   protected BlockLadder() {
      super(Material.AIR_PUSH);
      this.setDefaultState(stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH));
      this.setCreativeTab(Category.SECOND);
   }

   @Override
   public BlockRenderType getRenderType() {
      return BlockRenderType.MODEL;
   }

   @Override
   public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
      this.setBlockBoundsBasedOnState((WorldView) world, pos);
      return super.getCollisionBox(world, pos, state);
   }

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      Direction enumfacing = Direction.byHorizontalMeta(meta);
      // A vertical result is replaced by NORTH so FACING stays horizontal.
      if(enumfacing.getAxis() == Axis.Y) {
         enumfacing = Direction.NORTH;
      }

      return this.getDefaultState().withProperty(FACING, enumfacing);
   }

   @Override
   public boolean isVisible() {
      return false;
   }

   @Override
   public boolean isSolid() {
      return false;
   }
}
