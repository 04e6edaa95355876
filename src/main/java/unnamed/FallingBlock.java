/*
 * Makes a block fall when the cell below it is passable. Placement and neighbour changes schedule
 * a tick after tickRate (2), and the server-side tick runs tryFall. tryFall normally spawns a
 * FallingBlockEntity, but when dropsSuppressed is set or the box 32 blocks each way around pos is
 * not loaded, it moves the block straight down at once. onFallStart and onLanded are empty hooks
 * for subclasses.
 */
package unnamed;

import java.util.Random;

public class FallingBlock extends Block {
   /**
    * Static, so setting it affects every FallingBlock at once and forces the instant-drop path.
    */
   public static boolean dropsSuppressed;

   @Override
   public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
      if (!world.isRemote) {
         this.tryFall(world, pos);
      }

   }

   @Override
   public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
      world.scheduleUpdate(pos, this, this.tickRate(world));
   }

   protected void onFallStart(FallingBlockEntity entity) {
   }

   public static boolean isFallThrough(World world, BlockPos pos) {
      Block block = world.getBlockStateAt(pos).getBlock();
      Material material = block.material;
      return block == Registry.itemStick || material == Material.AIR || material == Material.WATER_DECOR || material == Material.FIRE;
   }

   public void onLanded(World world, PackedVec3 pos) {
   }

   private void tryFall(World world, BlockPos pos) {
      // Falls only when the block below can be passed through and y is not negative.
      if (isFallThrough(world, pos.down()) && pos.getY() >= 0) {
         int range = 32;
         if (dropsSuppressed || !world.isAreaLoaded(pos.offset(-range, -range, -range), pos.offset(range, range, range))) {
            world.setBlockToAir(pos);

            PackedVec3 blockpos;
            // Walks down until a block cannot be passed through or y reaches 0.
            for(blockpos = pos.down(); isFallThrough(world, blockpos) && blockpos.getY() > 0; blockpos = blockpos.down()) {
            }

            // If the walk stops at y 0, the block is removed and not placed again; with a solid
            // block at y 5, it lands at y 6.
            if (blockpos.getY() > 0) {
               world.setBlockState(blockpos.up(), this.getDefaultState());
            }
         } else if (!world.isRemote) {
            FallingBlockEntity entity = new FallingBlockEntity(world, pos.getX() + 0.5D, (double)pos.getY(), pos.getZ() + 0.5D, world.getBlockStateAt(pos));
            // The hook runs before spawnEntity, so a subclass can adjust the entity before it
            // enters the world.
            this.onFallStart(entity);
            world.spawnEntity(entity);
         }
      }

   }

   @Override
   public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighbor) {
      world.scheduleUpdate(pos, this, this.tickRate(world));
   }

   public FallingBlock() {
      super(Material.SAND);
      this.setCreativeTab(Category.FIRST);
   }

   public FallingBlock(Material material) {
      super(material);
   }

   @Override
   public int tickRate(World world) {
      return 2;
   }
}
