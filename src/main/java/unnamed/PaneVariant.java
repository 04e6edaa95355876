package unnamed;

/**
 * The kinds of the wall block, by item damage: plain and mossy. The name is the state's name and
 * the description id goes into the translation key.
 */
public enum PaneVariant implements Nameable {
	DEFAULT(0, DialogMessages.strings[0xee], StringTableQ.strings[0x2f9]),
	MOSSY(1, DialogMessages.strings[0x129], StringTable.strings[0x24b]);

	private static final PaneVariant[] BY_META = new PaneVariant[values().length];
	private final int meta;
	private final String name;
	private final String descriptionId;

	private PaneVariant(int meta, String name, String descriptionId) {
		this.meta = meta;
		this.name = name;
		this.descriptionId = descriptionId;
	}

	public int getMeta() {
		return this.meta;
	}

	public String getDescriptionId() {
		return this.descriptionId;
	}

	/**
	 * A meta out of range gives DEFAULT.
	 */
	public static PaneVariant byMetadata(int meta) {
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
		for (PaneVariant variant : values()) {
			BY_META[variant.getMeta()] = variant;
		}
	}
}
