/*
 * Stores a byte array as a tag. writeData emits the length and then the raw bytes, and readData
 * rebuilds a fresh array of the length it reads. copy, equals and hashCode all work on the array's
 * contents rather than its reference, so two tags holding equal bytes compare equal.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Type id 7: a count as a four-byte int, then the bytes. The array is shared with the caller.
 */
public class ByteArrayTag extends Tag {

   private byte[] data;

   ByteArrayTag() {
   }

   public ByteArrayTag(byte[] data) {
      this.data = data;
   }

   @Override
   void writeData(DataOutput output) throws IOException {
      output.writeInt(this.data.length);
      output.write(this.data);
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      // A fixed 192 is charged, and then 8 per byte before the array is allocated. A length of
      // 1000 therefore adds 8000 to the tracker before any bytes are read.
      sizeTracker.track(192L);
      int length = input.readInt();
      sizeTracker.track(8L * length);
      this.data = new byte[length];
      input.readFully(this.data);
   }

   @Override
   public byte getTypeId() {
      return (byte)7;
   }

   @Override
   public String toString() {
      return "[" + this.data.length + DialogMessages.strings[0xde];
   }

   @Override
   public Tag copy() {
      byte[] copy = new byte[this.data.length];
      System.arraycopy(this.data, 0, copy, 0, this.data.length);
      return new ByteArrayTag(copy);
   }

   @Override
   public boolean equals(Object other) {
      return super.equals(other) && Arrays.equals(this.data, ((ByteArrayTag) other).data);
   }

   @Override
   public int hashCode() {
      return super.hashCode() ^ Arrays.hashCode(this.data);
   }

   public byte[] getData() {
      return this.data;
   }
}
