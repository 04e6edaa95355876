/*
 * Tracks how many players are viewing a block and animates its lid. incrementViewers and
 * decrementViewers change viewerCount and send it as block event 1, and receiveEvent stores that
 * parameter, which is how the count reaches other copies. tick resends the count periodically,
 * plays an opening sound when a viewer arrives while the lid is shut, and moves lidOpenness by 0.1
 * per tick toward 1 or 0, clamped to that range. The closing sound plays when the lid drops past
 * the halfway point, and prevLidOpenness keeps the previous value.
 */
package unnamed;

public class ViewedLidTile extends TileEntity implements Tickable
{
   public float lidOpenness;
   public int viewerCount;
   private int ticks;
   public float prevLidOpenness;

   @Override
   public void markRemoved() {
      // The cache is cleared before the base removal runs.
      this.clearCache();
      super.markRemoved();
   }

   public void decrementViewers() {
      --this.viewerCount;
      this.world.addBlockEvent(this.pos, Registry.blockEnderChest, 1, this.viewerCount);
   }

   public boolean canPlayerUse(PlayerEntity player) {
      // Usable only while this object is still the tile at pos and the player is within 8 blocks,
      // a squared distance of at most 64.
      return this.world.getTileEntity(this.pos) == this && player.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
   }

   @Override
   public void tick() {
      ++this.ticks;
      // The current count is resent periodically, not only when it changes.
      if ((this.ticks % 20 * 4) == 0) {
         this.world.addBlockEvent(this.pos, Registry.blockEnderChest, 1, this.viewerCount);
      }

      this.prevLidOpenness = this.lidOpenness;
      int i = this.pos.getX();
      int j = this.pos.getY();
      int k = this.pos.getZ();
      float templid = 0.1F;
      double d1;
      // The opening sound plays only on a tick when the lid is fully shut and someone is viewing;
      // once the lid starts rising the condition fails.
      if (this.viewerCount > 0 && this.lidOpenness == 0.0F) {
         d1 = i + 0.5D;
         double d2 = k + 0.5D;
         this.world.playSound(d1, j + 0.5D, d2, StringTableQ.strings[0x322f & 0x63c], 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
      }

      // The lid moves only while it is away from its goal: rising toward 1 with viewers, falling
      // toward 0 without.
      if (this.viewerCount == 0 && this.lidOpenness > 0.0F || this.viewerCount > 0 && this.lidOpenness < 1.0F) {
         float f4 = this.lidOpenness;
         if (this.viewerCount > 0) {
            this.lidOpenness += templid;
         } else {
            this.lidOpenness -= templid;
         }

         if (this.lidOpenness > 1.0F) {
            this.lidOpenness = 1.0F;
         }

         float f1 = 0.5F;
         // play the closing sound once the lid passes the halfway point
         if (this.lidOpenness < f1 && f4 >= f1) {
            d1 = i + 0.5D;
            double d2 = k + 0.5D;
            this.world.playSound(d1, j + 0.5D, d2, StringTableQ.strings[0x22d & 0x43ed], 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
         }

         if (this.lidOpenness < 0.0F) {
            this.lidOpenness = 0.0F;
         }
      }
   }

   @Override
   public boolean receiveEvent(int eventId, int eventParam) {
      if (eventId == 1) {
         // Event 1 replaces the count with the sent value; any other id goes to the base class.
         this.viewerCount = eventParam;
         return true;
      } else {
         return super.receiveEvent(eventId, eventParam);
      }
   }

   public void incrementViewers() {
      ++this.viewerCount;
      this.world.addBlockEvent(this.pos, Registry.blockEnderChest, 1, this.viewerCount);
   }
}
