package unnamed;

/**
 * The kinds of the stone-brick block, by item damage: plain, mossy, cracked and carved.
 */
public enum PairedVariant implements Nameable {
	DEFAULT(0, SoundInfoStrings.strings[0x364]),
	ALT(1, StringTableQ.strings[0x365]),
	FIRST(2, StringTableQ.strings[0x366]),
	SECOND(3, StringTableQ.strings[0x367]);

	private static final PairedVariant[] BY_META = new PairedVariant[values().length];
	private final int meta;
	private final String name;

	private PairedVariant(int meta, String name) {
		this.meta = meta;
		this.name = name;
	}

	public int getMeta() {
		return this.meta;
	}

	/**
	 * A meta out of range gives DEFAULT.
	 */
	public static PairedVariant byMeta(int meta) {
		if (meta < 0 || meta >= BY_META.length) {
			meta = 0;
		}

		return BY_META[meta];
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		return this.name;
	}

	static {
		for (PairedVariant variant : values()) {
			BY_META[variant.getMeta()] = variant;
		}
	}
}
