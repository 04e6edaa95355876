/*
 * Gives a thin block, 1/16 high with no collision boxes, that sends an entity colliding with it to
 * dimension 1 on the server, unless the entity rides or is ridden. It drops nothing, offers no
 * pick item, shows black on maps, creates a SimpleMob tile entity and emits smoke from random
 * points at 0.8 height.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ParticleBlock2 extends SupportedBlock {
   protected ParticleBlock2(Material material) {
      super(material);
      this.setHardness(1.0F);
   }

   @Override
   public void onEntityCollided(World world, BlockPos pos, BlockState2 state, Entity entity) {
      // Entities with a rider or a mount are skipped, and the client never changes dimension
      // itself.
      if (entity.riderEntity == null && entity.ridingEntity == null && !world.isRemote) {
         entity.changeDimension(1);
      }

   }

   @Override
   public MapColor getMapColor(BlockState2 state) {
      return MapColor.BLACK;
   }

   @Override
   public boolean isSolid() {
      return false;
   }

   @Override
   public boolean isVisible() {
      return false;
   }

   @Override
   public TileEntity createTileEntity(World world, int meta) {
      return new SimpleMob();
   }

   @Override
   public Item getPickItem(World world, BlockPos pos) {
      return null;
   }

   @Override
   public int quantityDropped(Random random) {
      return 0;
   }

   @Override
   public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
   }

   @Override
   public boolean isSideSolid(WorldView world, BlockPos pos, Direction side) {
      // Only the top face can be solid, and only when the superclass agrees.
      return side == Direction.UP && super.isSideSolid(world, pos, side);
   }

   @Override
   public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random random) {
      double d0 = (double)((float)pos.getX() + random.nextFloat());
      double d1 = (double)((float)pos.getY() + 0.8F);
      double d2 = (double)((float)pos.getZ() + random.nextFloat());
      world.spawnParticle(ParticleType.SMOKE, d0, d1, d2, 0.0D, 0.0D, 0.0D);
   }

   @Override
   public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
   }
}
