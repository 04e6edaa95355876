package unnamed;

/**
 * The chunk handed out where no real chunk is loaded: it reads as all air, keeps nothing that is
 * put into it, and is never saved.
 */
public class EmptyChunk extends Chunk {
   public EmptyChunk(final World world, final int chunkX, final int chunkZ) {
      super(world, chunkX, chunkZ);
   }

   @Override
   public BlockState2 setBlockState(final BlockPos pos, final BlockState2 state) {
      return null;
   }

   @Override
   public void addEntity(final Entity entity) {
   }

   @Override
   public void removeEntity(final Entity entity) {
   }

   @Override
   public void addTileEntity(final TileEntity tileEntity) {
   }

   @Override
   public void setTileEntity(final BlockPos pos, final TileEntity tileEntity) {
   }

   @Override
   public void setLightFor(final LightType lightType, final BlockPos pos, final int value) {
   }

   @Override
   public boolean needsSave(final boolean force) {
      return false;
   }

   @Override
   public boolean isEmpty() {
      return true;
   }
}
