/*
 * Numeric tag of type 6 holding one double, written and read as eight bytes through DataOutput and
 * DataInput, with conversions to the other numeric kinds.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {

   private double value;

   @Override
   public float asFloat() {
      return (float)this.value;
   }

   @Override
   public boolean equals(Object other) {
		if (super.equals(other)) {
         DoubleTag tag = (DoubleTag) other;
         return this.value == tag.value;
      } else {
         return false;
      }
   }

   @Override
   public int asInt() {
      return MathHelper.floorDouble(this.value);
   }

   public DoubleTag(double value) {
      this.value = value;
   }

   @Override
   public Tag copy() {
      return new DoubleTag(this.value);
   }

	@Override
	public int hashCode() {
      // Folds the 64-bit pattern into 32 bits by XOR of its halves, the same folding
      // Double.hashCode uses, then mixes in the base hash.
      long bits = Double.doubleToLongBits(this.value);
      return super.hashCode() ^ (int)(bits ^ bits >>> 32);
   }

   @Override
   void writeData(DataOutput output) throws IOException {
      output.writeDouble(this.value);
   }

   DoubleTag() {}

   @Override
   public long asLong() {
      // Math.floor and then a cast, so -1.5 gives -2, and values beyond the long range saturate at
      // Long.MAX_VALUE or Long.MIN_VALUE.
      return (long)Math.floor(this.value);
   }

   @Override
   public short asShort() {
      // Keeps only the low 16 bits of the int result before the cast.
      return (short)(MathHelper.floorDouble(this.value) & '\uffff');
   }

   @Override
   public double asDouble() {
      return this.value;
   }

   @Override
   public byte asByte() {
      // Keeps the low 8 bits only, so an int result of 300 gives byte 44.
      return (byte)(MathHelper.floorDouble(this.value) & 255);
   }

   @Override
   public byte getTypeId() {
      return (byte)6;
   }

   @Override
   public String toString() {
		return StringTableQ.strings[0x853 & 0x5390] + this.value + AbilityKeys.strings[0x1ee9 & 0x6278];
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      // Charges 128 to the tracker before reading the eight-byte value.
      sizeTracker.track(128L);
      this.value = input.readDouble();
   }
}
