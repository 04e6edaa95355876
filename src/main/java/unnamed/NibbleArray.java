package unnamed;

/**
 * 4096 values of four bits each, one per block of a 16x16x16 section, packed two to a byte. The
 * index is y * 256 + z * 16 + x; an even index uses the low half of its byte, an odd one the high
 * half.
 */
public class NibbleArray {
   private final byte[] data = new byte[2048];

   public int get(int x, int y, int z) {
      int index = y << 8 | z << 4 | x;
      int value = this.data[index >> 1];
      return (index & 1) == 0 ? value & 15 : value >> 4 & 15;
   }

   public void set(int x, int y, int z, int value) {
      int index = y << 8 | z << 4 | x;
      int slot = index >> 1;

      if ((index & 1) == 0) {
         this.data[slot] = (byte) (this.data[slot] & 240 | value & 15);
      } else {
         this.data[slot] = (byte) (this.data[slot] & 15 | (value & 15) << 4);
      }
   }

   public byte[] getData() {
      return this.data;
   }
}
