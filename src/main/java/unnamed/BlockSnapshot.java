/*
 * Records a block together with a priority, an int data value and its position, which is converted
 * to a PackedVec3 when constructed. Every field is final and read through a getter, and equality
 * compares all four fields.
 */
package unnamed;

public class BlockSnapshot {
   private final int priority;
   private final Block block;
   private final PackedVec3 pos;
   private final int data;

   public Block getBlock() {
      return this.block;
   }

   public int getData() {
      return this.data;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof BlockSnapshot)) {
         return false;
      } else {
         BlockSnapshot other = (BlockSnapshot)o;
         // Block is compared with ==, so two snapshots match only when they hold the same Block
         // instance; the position uses PackedVec3.equals.
         return this.pos.equals(other.pos) && this.priority == other.priority && this.data == other.data && this.block == other.block;
      }
   }

   @Override
   public String toString() {
      return ShaderStrings.strings[0x740 & ~0x7c9f] + this.pos + ShaderStrings.strings[0x1b41 & 0x34f] + this.priority + StringTableQ.strings[0x59bf & ~0x5c40] + this.data + StringTableQ.strings[0x21ff & ~0x3840] + this.block;
   }

   public PackedVec3 getPos() {
      return this.pos;
   }

   public BlockSnapshot(BlockPos pos, Block block, int priority, int data) {
      this.pos = new PackedVec3(pos);
      this.priority = priority;
      this.data = data;
      this.block = block;
   }

   public int getPriority() {
      return this.priority;
   }
}
