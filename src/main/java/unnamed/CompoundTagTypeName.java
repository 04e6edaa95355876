/*
 * Callable for crash reports that returns the type name of the tag stored under one key of a
 * compound, found by indexing Tag.TYPE_NAMES with its type id.
 */
package unnamed;

import java.util.concurrent.Callable;

class CompoundTagTypeName implements Callable {
	final CompoundTag tag;
	final String key;

	@Override
	public Object call() {
		return this.getTypeName();
	}

	CompoundTagTypeName(CompoundTag tag, String key) {
      this.tag = tag;
      this.key = key;
   }

	public String getTypeName() {
		return Tag.TYPE_NAMES[this.tag.tags.get(this.key).getTypeId()];
	}
}
