/*
 * Wraps one text value that is read from and written to a CompoundTag. readFrom returns the shared
 * EMPTY instance whenever the tag holds no value of type code 8 under the expected key.
 */
package unnamed;

public class Description {

	public static final Description EMPTY = new Description(StringTableQ.strings[0x11 & 0x7818]);

	private final String text;

	public static Description readFrom(CompoundTag nbt) {
		if (nbt.typeMatches(StringTable3.strings[0x1bf & 0x24cf], 8)) {
			String string = nbt.getString(StringTable3.strings[0x188f & 0x669f]);
			return new Description(string);
		}

		return EMPTY;
	}

	public Description(String text) {
		this.text = text;
	}

	public void writeTo(CompoundTag nbt) {
		nbt.putString(StringTable3.strings[0xdf & ~0x1770], this.text);
	}

	public String getText() {
		return text;
	}

	public boolean isEmpty() {
		return this.text == null || this.text.isEmpty();
	}
}
