/*
 * Type 0 tag with no payload, the marker that ends a compound; it writes nothing, and reading it
 * only charges 64 to the tracker.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;

public class EndTag extends Tag {

   @Override
   public byte getTypeId() {
      return (byte)0;
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) {
      sizeTracker.track(64L);
   }

	@Override
	public String toString() {
		return StringTableQ.strings[~0x3c8c & 0x12ff];
   }

   @Override
   void writeData(DataOutput output) {}

   @Override
   public Tag copy() {
      return new EndTag();
   }
}
