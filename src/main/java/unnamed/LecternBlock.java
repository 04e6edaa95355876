/*
 * Gives a facing block that opens the clicking player's ender chest inventory, with a
 * ViewedLidTile tile entity registered as its listener. Facing is set opposite the placer in
 * getStateForPlacement and again in onBlockPlacedBy, and metadata stores the full direction index.
 * Drops are 8 of blockObsidian's item, and display ticks spawn CRIT particles.
 */
package unnamed;

import java.util.Random;

public class LecternBlock extends SupportedBlock {
   public static final DirectionProperty FACING;

   @Override
   public int quantityDropped(Random random) {
      return 8;
   }

   @Override
   public boolean isVisible() {
      return false;
   }

   @Override
   public TileEntity createTileEntity(World world, int meta) {
      return new ViewedLidTile();
   }

   @Override
   public int getMetaFromState(BlockState2 state) {
      return state.getValue(FACING).getIndex();
   }

   @Override
   public int getRenderTypeId() {
      return 2;
   }

   @Override
   public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float hitX, float hitY, float hitZ) {
      PersistentInventory inventoryenderchest = player.getEnderChestInventory();
      TileEntity tileentity = world.getBlockEntityAt(pos);
      // Every branch returns true, so the click counts as handled even when nothing opens, for
      // example when the ender chest inventory is null or the tile is not a ViewedLidTile.
      if (inventoryenderchest != null && tileentity instanceof ViewedLidTile) {
         // A normal cube at up() blocks opening, but the click still counts as handled.
         if (world.getBlockStateAt(pos.up()).getBlock().isBlockNormalCube()) {
            return true;
         } else if (world.isRemote) {
            return true;
         } else {
            // The tile is registered as listener before the container opens, and stat37 is
            // recorded only on this server path.
            inventoryenderchest.setListener((ViewedLidTile)tileentity);
            player.openContainer(inventoryenderchest);
            player.addStat(MappingRegistry.stat37);
            return true;
         }
      } else {
         return true;
      }
   }

   @Override
   public Item getItemDropped(BlockState2 state, Random random, int fortune) {
      return Item.getByKey(Registry.blockObsidian);
   }

   @Override
   public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
      return this.getDefaultState().withProperty(FACING, placer.getHorizontalFacing().getOpposite());
   }

   @Override
   public boolean isNormalCube() {
      return true;
   }

   @Override
   public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random random) {
      for(int i = 0; i < 3; ++i) {
         // nextInt(2)*2-1 maps 0 to -1 and 1 to 1, so each particle starts a quarter block from
         // the center toward a diagonal corner and drifts outward that way at up to 1 per axis.
         int dx = random.nextInt(2) * 2 - 1;
         int dz = random.nextInt(2) * 2 - 1;
         double x = pos.getX() + 0.5D + 0.25D * dx;
         double y = (double)(random.nextFloat() + pos.getY());
         double z = pos.getZ() + 0.5D + 0.25D * dz;
         double vx = (double)(random.nextFloat() * dx);
         // Vertical speed is (nextFloat - 0.5) * 0.125, so it lies between -0.0625 and 0.0625.
         double vy = (random.nextFloat() - 0.5D) * 0.125D;
         double vz = (double)(random.nextFloat() * dz);
         world.spawnParticle(ParticleType.CRIT, x, y, z, vx, vy, vz);
      }

   }

   @Override
   public boolean isSolid() {
      return false;
   }

   @Override
   public BlockState2 getStateFromMeta(int meta) {
      // Indexes whose direction lies on the Y axis fall back to NORTH, so stored metadata always
      // yields a horizontal FACING.
      Direction direction = Direction.fromIndex(meta);
      if (direction.getAxis() == Axis.Y) {
         direction = Direction.NORTH;
      }

      return this.getDefaultState().withProperty(FACING, direction);
   }

   @Override
   public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity placer, ItemStack stack) {
      // Rewrites FACING after placement with flag 2, repeating the direction chosen in
      // getStateForPlacement.
      world.setBlockState(pos, state.withProperty(FACING, placer.getHorizontalFacing().getOpposite()), 2);
   }

   protected LecternBlock() {
      super(Material.STONE_TRANSPARENT);
      this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH));
      this.setCreativeTab(Category.SECOND);
      this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
   }

   static {
      FACING = DirectionProperty.create(StringTableQ.strings[0x70cb & 0x9db], HorizontalDirections.DIRECTIONS);
   }

   @Override
   protected StateDefinition createBlockState() {
      return new StateDefinition(this, FACING);
   }
}
