/*
 * A block position tagged with the world tick at which it was last used; the teleporter's portal
 * cache stores these as its values.
 */
package unnamed;

public class PortalPosition extends BlockPos {
   public long lastAccessTick;

   public PortalPosition(BlockPos pos, long lastAccessTick) {
      super(pos.getX(), pos.getY(), pos.getZ());
      this.lastAccessTick = lastAccessTick;
   }
}
