/*
 * A tag that holds a single long, written and read as eight bytes. Reading charges a fixed 128 to
 * the size tracker. The narrower getters keep only the low bits, and the floating getters widen
 * the value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Type id 4, holding one long.
 */
public class LongTag extends NumericTag {

   private long value;

   LongTag() {
   }

   public LongTag(long value) {
      this.value = value;
   }

   @Override
   void writeData(DataOutput output) throws IOException {
      output.writeLong(this.value);
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      // The tracker is charged before the eight bytes are consumed, so every long read costs the
      // same 128.
      sizeTracker.track(128L);
      this.value = input.readLong();
   }

   @Override
   public byte getTypeId() {
      return (byte)4;
   }

   @Override
   public String toString() {
      return StringTable3.strings[0x2d] + this.value + StringTable.strings[0x7b];
   }

   @Override
   public Tag copy() {
      return new LongTag(this.value);
   }

   @Override
   public boolean equals(Object other) {
      return super.equals(other) && this.value == ((LongTag) other).value;
   }

   @Override
   public int hashCode() {
      // The high 32 bits are folded into the low ones; for example 1L << 32 contributes 1, so it
      // hashes differently from 0.
      return super.hashCode() ^ (int)(this.value ^ this.value >>> 32);
   }

   @Override
   public long asLong() {
      return this.value;
   }

   @Override
   public int asInt() {
      // Only the low 32 bits are kept; 0x1_0000_0005L gives 5. asShort and asByte cut the same
      // way, so 70000 becomes 4464 as a short.
      return (int)(this.value & 0xffffffffL);
   }

   @Override
   public short asShort() {
      return (short)(this.value & 65535L);
   }

   @Override
   public byte asByte() {
      return (byte)(this.value & 255L);
   }

   @Override
   public double asDouble() {
      return this.value;
   }

   @Override
   public float asFloat() {
      // A float has a 24-bit mantissa, so longs above 2^24 in magnitude may come back rounded.
      return this.value;
   }
}
