package unnamed;

public class ChunkEntry {
   private final int index;
   private int tickCount;
   private final PackedVec3 position;
   private int lightLevel;

   public int getTickCount() {
      return this.tickCount;
   }

   public void setDamageStage(int lightLevel) {
      // Only the upper bound is clamped: values over 10 become 10, and negative values are stored
      // as given.
      if(lightLevel > 10) {
         lightLevel = 10;
      }

      this.lightLevel = lightLevel;
   }

   public PackedVec3 getPosition() {
      return this.position;
   }

   public void setTickCount(int tickCount) {
      this.tickCount = tickCount;
   }

   public ChunkEntry(int index, PackedVec3 position) {
      this.index = index;
      this.position = position;
   }

   public int getDamageStage() {
      return this.lightLevel;
   }
}
