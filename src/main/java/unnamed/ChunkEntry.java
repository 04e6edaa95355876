/*
 * Holds a position and an index together with a tick count and a stage value capped at 10.
 */
package unnamed;

public class ChunkEntry {
   private final int index;
   private int tickCount;
   private final BlockPos position;
   private int lightLevel;

   public int getTickCount() {
      return this.tickCount;
   }

   /**
    * Values above 10 are clamped, while negative values are stored as given; for example 14 stores
    * 10.
    */
   public void setDamageStage(int lightLevel) {
      if(lightLevel > 10) {
         lightLevel = 10;
      }

      this.lightLevel = lightLevel;
   }

   public BlockPos getPosition() {
      return this.position;
   }

   public void setTickCount(int tickCount) {
      this.tickCount = tickCount;
   }

   public ChunkEntry(int index, BlockPos position) {
      this.index = index;
      this.position = position;
   }

   public int getDamageStage() {
      return this.lightLevel;
   }
}
