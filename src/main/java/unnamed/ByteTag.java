/*
 * Wraps a single signed byte as a numeric tag. It writes and reads exactly that one byte and
 * charges the size tracker a fixed 72 on each read. The as-methods widen the value to every
 * numeric type, so a stored -1 comes back as -1 from each of them.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Type id 1, holding one byte.
 */
public class ByteTag extends NumericTag {

   private byte value;

   ByteTag() {
   }

   public ByteTag(byte value) {
      this.value = value;
   }

   @Override
   void writeData(DataOutput output) throws IOException {
      output.writeByte(this.value);
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      sizeTracker.track(72L);
      this.value = input.readByte();
   }

   @Override
   public byte getTypeId() {
      return (byte)1;
   }

   @Override
   public String toString() {
      return StringTable3.strings[0x2d] + this.value + ShaderStrings.strings[0x251];
   }

   @Override
   public Tag copy() {
      return new ByteTag(this.value);
   }

   @Override
   public boolean equals(Object other) {
      return super.equals(other) && this.value == ((ByteTag) other).value;
   }

   @Override
   public int hashCode() {
      // The byte is sign-extended to an int before the XOR, so a value of -1 flips every bit of
      // the base hash.
      return super.hashCode() ^ this.value;
   }

   @Override
   public long asLong() {
      return this.value;
   }

   @Override
   public int asInt() {
      return this.value;
   }

   @Override
   public short asShort() {
      return (short)this.value;
   }

   @Override
   public byte asByte() {
      return this.value;
   }

   @Override
   public double asDouble() {
      return this.value;
   }

   @Override
   public float asFloat() {
      return this.value;
   }
}
