/*
 * Numeric tag of type 5 holding one float stored as four bytes, with conversions to the other
 * numeric kinds and equality and hashing based on the value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {

   private float value;

   @Override
   void writeData(DataOutput output) throws IOException {
      output.writeFloat(this.value);
   }

   @Override
   public byte asByte() {
      return (byte)(MathHelper.floorFloat(this.value) & 255);
   }

   @Override
   public boolean equals(Object other) {
		if (super.equals(other)) {
         FloatTag tag = (FloatTag) other;
         return this.value == tag.value;
      } else {
         return false;
      }
   }

   @Override
   public double asDouble() {
      return this.value;
   }

   @Override
   public float asFloat() {
      return this.value;
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      // Charges 96 to the tracker before reading the four-byte value.
      sizeTracker.track(96L);
      this.value = input.readFloat();
   }

   FloatTag() {}

   @Override
   public short asShort() {
      // Keeps the low 16 bits of the int result, so a result of 70000 becomes 4464.
      return (short)(MathHelper.floorFloat(this.value) & '\uffff');
   }

   @Override
   public Tag copy() {
      return new FloatTag(this.value);
   }

   @Override
   public long asLong() {
      // A plain cast, which rounds toward zero: -1.5f gives -1.
      return (long)this.value;
   }

	@Override
	public String toString() {
		return StringTableQ.strings[0x2450 & ~0x37eb] + this.value + StringTable.strings[0x717 & 0x1159];
	}

   @Override
   public byte getTypeId() {
      return (byte)5;
   }

	@Override
	public int hashCode() {
      // The hash uses the float's raw bit pattern combined with the base tag hash.
      return super.hashCode() ^ Float.floatToIntBits(this.value);
   }

   public FloatTag(float value) {
      this.value = value;
   }

   @Override
   public int asInt() {
      return MathHelper.floorFloat(this.value);
   }
}
