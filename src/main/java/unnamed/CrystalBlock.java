/*
 * Gives a block backed by a SwimmingMob tile entity. A server-side click opens that tile's GUI,
 * and placing a named stack passes the name to the tile. Client display ticks draw PORTAL
 * particles toward nearby blockNetherWartBlock blocks. The click and placement paths both look the
 * tile up at pos and act only when it is a SwimmingMob.
 */
package unnamed;

import java.util.Random;

public class CrystalBlock extends SupportedBlock {
   @Override
   public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float hitX, float hitY, float hitZ) {
      // The client returns true without acting, so only the server opens the GUI, while both sides
      // treat the click as handled.
      if (world.isRemote) {
         return true;
      } else {
         TileEntity tileEntity = world.getBlockEntityAt(pos);
         if (tileEntity instanceof SwimmingMob) {
            player.displayGui((SwimmingMob)tileEntity);
         }

         return true;
      }
   }

   @Override
   public TileEntity createTileEntity(World world, int meta) {
      return new SwimmingMob();
   }

   @Override
   public int getRenderTypeId() {
      return 3;
   }

   @Override
   public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity placer, ItemStack stack) {
      super.onBlockPlacedBy(world, pos, state, placer, stack);
      // The stack's display name is copied only when stack.hasDisplayName() is true.
      if (stack.hasDisplayName()) {
         TileEntity tileEntity = world.getBlockEntityAt(pos);
         if (tileEntity instanceof SwimmingMob) {
            ((SwimmingMob)tileEntity).setCustomName(stack.getDisplayName());
         }
      }

   }

   @Override
   public boolean isVisible() {
      return false;
   }

   @Override
   public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random random) {
      super.randomDisplayTick(world, pos, state, random);

      for(int dx = -2; dx <= 2; ++dx) {
         for(int dz = -2; dz <= 2; ++dz) {
            // For the middle columns (dx -1..1), dz jumps from -1 to 2, so only the 16 cells on
            // the outer ring of the 5x5 square are checked; for dx 0 the loop visits dz -2 and
            // then 2.
            if (dx > -2 && dx < 2 && dz == -1) {
               dz = 2;
            }

            if (random.nextInt(16) == 0) {
               for(int dy = 0; dy <= 1; ++dy) {
                  if (world.getBlockStateAt(pos.offset(dx, dy, dz)).getBlock() == Registry.blockNetherWartBlock) {
                     // Integer division picks the cell halfway back toward this block (dx 2 gives
                     // 1, dx 1 gives 0); if that cell is not air, break skips the remaining dy
                     // level for this cell.
                     if (!world.isAirBlock(pos.offset(dx / 2, 0, dz / 2))) {
                        break;
                     }

                     // Particles start two blocks above the center, and their velocity follows the
                     // cell's offset with up to half a block of random jitter.
                     world.spawnParticle(ParticleType.PORTAL, pos.getX() + 0.5D, pos.getY() + 2.0D, pos.getZ() + 0.5D, ((float)dx + random.nextFloat()) - 0.5D, (double)((float)dy - random.nextFloat() - 1.0F), ((float)dz + random.nextFloat()) - 0.5D);
                  }
               }
            }
         }
      }

   }

   protected CrystalBlock() {
      super(Material.STONE_TRANSPARENT, MapColor.RED);
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.75F, 1.0F);
      this.setLightOpacity(0);
      this.setCreativeTab(Category.SECOND);
   }

   @Override
   public boolean isSolid() {
      return false;
   }
}
