package unnamed;

public class Description {

	public static final Description EMPTY = new Description(StringTable.strings[0x11 & 0x7818]);

	private final String text;

	public static Description readFrom(NBTTagCompound nbt) {
		// Type 8 is the NBT string tag. A missing key or any other type yields the shared EMPTY.
		if (nbt.typeMatches(SoundInfoStrings.strings[0x1bf & 0x24cf], 8)) {
			String string = nbt.getString(SoundInfoStrings.strings[0x188f & 0x669f]);
			return new Description(string);
		}

		return EMPTY;
	}

	public Description(String text) {
		this.text = text;
	}

	public void writeTo(NBTTagCompound nbt) {
		nbt.putString(SoundInfoStrings.strings[0xdf & ~0x1770], this.text);
	}

	public String getText() {
		return text;
	}

	public boolean isEmpty() {
		// Both null and "" count as empty.
		return this.text == null || this.text.isEmpty();
	}
}
