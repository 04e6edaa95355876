/*
 * Slippery block that slows sideways motion of entities moving slowly up or down, bounces entities
 * that are not sneaking, and lets only sneaking entities use the inherited fall handling.
 */
package unnamed;

public class SlimeBlock extends ConnectingBlock {
   public SlimeBlock() {
      super(Material.CLAY, false, MapColor.GRASS);
      this.setCreativeTab(Category.SECOND);
      this.slipperiness = 0.8F;
   }

   public BlockRenderType getRenderType() {
      return BlockRenderType.MODEL;
   }

   public void onEntityCollided(World world, BlockPos pos, Entity entity) {
      if (Math.abs(entity.motionY) < 0.1D && !entity.isSneaking()) {
         // The factor grows with vertical speed: motionY 0.05 gives 0.4 + 0.01 = 0.41.
         double d = 0.4D + Math.abs(entity.motionY) * 0.2D;
         entity.motionX *= d;
         entity.motionZ *= d;
      }

      super.onEntityCollided(world, pos, entity);
   }

   public void onLanded(World world, Entity entity) {
      if (entity.isSneaking()) {
         super.onLanded(world, entity);
      } else if (entity.motionY < 0.0D) {
         // Reverses downward motion, so -0.5 becomes 0.5; upward or zero motion is left unchanged.
         entity.motionY = -entity.motionY;
      }

   }

   public void onFallenUpon(World world, BlockPos pos, Entity entity, float distance) {
      if (entity.isSneaking()) {
         super.onFallenUpon(world, pos, entity, distance);
      } else {
         // Passes 0.0F as the second argument in place of the inherited handling.
         entity.fall(distance, 0.0F);
      }

   }
}
