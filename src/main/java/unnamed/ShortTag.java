/*
 * Holds one short as tag type 2. writeData and readData move it as the two bytes of
 * DataOutput.writeShort and DataInput.readShort. readData charges the size tracker before reading
 * anything. The numeric accessors widen the value, except asByte, which narrows it.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Type id 2, holding one short.
 */
public class ShortTag extends NumericTag {

   private short value;

   ShortTag() {
   }

   public ShortTag(short value) {
      this.value = value;
   }

   @Override
   void writeData(DataOutput output) throws IOException {
      output.writeShort(this.value);
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      // Charges 80 bits, which the tracker counts as 10 bytes, so a read over the limit throws
      // before the short is consumed.
      sizeTracker.track(80L);
      this.value = input.readShort();
   }

   @Override
   public byte getTypeId() {
      return (byte)2;
   }

   @Override
   public String toString() {
      return StringTable3.strings[0x2d] + this.value + ShaderStrings.strings[0x254];
   }

   @Override
   public Tag copy() {
      return new ShortTag(this.value);
   }

   @Override
   public boolean equals(Object other) {
      return super.equals(other) && this.value == ((ShortTag) other).value;
   }

   @Override
   public int hashCode() {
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
      return this.value;
   }

   @Override
   public byte asByte() {
      // Keeps only the low 8 bits: 300 (0x12C) gives 44.
      return (byte)(this.value & 255);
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
