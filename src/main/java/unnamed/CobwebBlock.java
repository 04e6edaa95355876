/*
 * Block whose collision box stops an eighth below the top and which slows entities touching it
 * sideways.
 */
package unnamed;

public class CobwebBlock extends Block {
   public CobwebBlock() {
      super(Material.SAND, MapColor.BROWN);
      this.setCreativeTab(Category.FIRST);
   }

   public void onEntityCollided(World world, BlockPos pos, BlockState2 state, Entity entity) {
      // Runs on each collision, so X and Z motion fall to 40% every time (1.0, then 0.4, then
      // 0.16); vertical motion is left alone.
      entity.motionX *= 0.4D;
      entity.motionZ *= 0.4D;
   }

   public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
      return new AxisBox((double)pos.getX(), (double)pos.getY(), (double)pos.getZ(), pos.getX() + 1.0D, pos.getY() + 1.0D - 0.125D, pos.getZ() + 1.0D);
   }
}
