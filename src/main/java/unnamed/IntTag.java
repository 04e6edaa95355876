/*
 * Numeric tag of type 3 holding one int written as four bytes, with widening conversions and
 * truncating narrowing ones.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {

   private int value;

	@Override
	public int hashCode() {
      return super.hashCode() ^ this.value;
   }

   IntTag() {}

   @Override
   void writeData(DataOutput output) throws IOException {
      output.writeInt(this.value);
   }

   @Override
   public byte asByte() {
      // Keeps the low 8 bits only: 300 gives 44, and 200 gives -56 as a signed byte.
      return (byte)(this.value & 255);
   }

	@Override
	public String toString() {
		return StringTableQ.strings[0x60b2 & ~0x6cef] + this.value;
   }

   @Override
   public float asFloat() {
      // Converting int to float can lose precision above 2^24; for example, 16777217 becomes
      // 16777216.
      return this.value;
   }

   @Override
   public long asLong() {
      return this.value;
   }

   @Override
   public double asDouble() {
      return this.value;
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      // Charges 96 to the tracker, as FloatTag does for its four bytes.
      sizeTracker.track(96L);
      this.value = input.readInt();
   }

   public IntTag(int value) {
      this.value = value;
   }

   @Override
   public short asShort() {
      // Keeps the low 16 bits: 70000 gives 4464, and 40000 gives -25536.
      return (short)(this.value & '\uffff');
   }

   @Override
   public Tag copy() {
      return new IntTag(this.value);
   }

   @Override
   public boolean equals(Object other) {
		if (super.equals(other)) {
         IntTag tag = (IntTag) other;
         return this.value == tag.value;
      } else {
         return false;
      }
   }

   @Override
   public int asInt() {
      return this.value;
   }

   @Override
   public byte getTypeId() {
      return (byte)3;
   }
}
