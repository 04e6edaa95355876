package unnamed;

/**
 * The kinds of minecart, with the number they travel under in the spawn packet and the name they
 * are saved and registered under.
 */
public enum ButtonKind {
	RIDEABLE(0, "MinecartRideable"),
	CHEST(1, "MinecartChest"),
	FURNACE(2, "MinecartFurnace"),
	TNT(3, "MinecartTNT"),
	SPAWNER(4, "MinecartSpawner"),
	HOPPER(5, "MinecartHopper"),
	COMMAND_BLOCK(6, "MinecartCommandBlock");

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
