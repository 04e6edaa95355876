package unnamed;

/**
 * The kinds of minecart, with the number they travel under in the spawn packet and the name they
 * are saved and registered under.
 */
public enum ButtonKind {
	RIDEABLE(0, DialogMessages.strings[0x29f]),
	CHEST(1, DialogMessages.strings[0x2a1]),
	FURNACE(2, DialogMessages.strings[0x2a3]),
	TNT(3, DialogMessages.strings[0x2a5]),
	SPAWNER(4, DialogMessages.strings[0x2a7]),
	HOPPER(5, DialogMessages.strings[0x2a9]),
	COMMAND_BLOCK(6, DialogMessages.strings[0x2ab]);

	private final int networkId;
	private final String key;

	ButtonKind(int networkId, String key) {
		this.networkId = networkId;
		this.key = key;
	}

	public int getNetworkId() {
		return this.networkId;
	}

	public String getKey() {
		return this.key;
	}

	/** An unknown number gives the plain rideable cart. */
	public static ButtonKind fromId(int networkId) {
		for (ButtonKind kind : values()) {
			if (kind.networkId == networkId) {
				return kind;
			}
		}

		return RIDEABLE;
	}
}
