/*
 * Callable for crash reports that returns the Tag.TYPE_NAMES entry for a fixed type id, such as
 * the type a getter expected.
 */
package unnamed;

import java.util.concurrent.Callable;

class TagTypeNameByIndex implements Callable {
	final int index;
	final CompoundTag tag;

	@Override
	public Object call() {
		return this.getTypeName();
	}

	TagTypeNameByIndex(CompoundTag tag, int index) {
      this.tag = tag;
      this.index = index;
   }

	public String getTypeName() {
		return Tag.TYPE_NAMES[this.index];
   }
}
