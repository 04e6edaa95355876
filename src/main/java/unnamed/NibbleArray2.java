/*
 * Reads 4-bit values packed two per byte, with the index x<<(shift+4) | z<<shift | y. An even
 * index uses the low nibble and an odd index the high one.
 */
package unnamed;

public class NibbleArray2 {
   public final byte[] data;
   private final int yShift;
   private final int zShift;

   public NibbleArray2(byte[] data, int shift) {
      this.data = data;
      this.zShift = shift;
      this.yShift = shift + 4;
   }

   public int getNibble(int x, int y, int z) {
      int index = x << this.yShift | z << this.zShift | y;
      int byteIndex = index >> 1;
      // With shift 7, x 1, y 3, z 0 gives index 2051, so byte 1025 is read and its high nibble
      // returned.
      return (index & 1) == 0 ? this.data[byteIndex] & 15 : this.data[byteIndex] >> 4 & 15;
   }
}
