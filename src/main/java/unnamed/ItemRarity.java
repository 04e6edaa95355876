package unnamed;

/**
 * How rare an item is; its name is shown in the rarity's color.
 */
public enum ItemRarity {
	COMMON(ChatColor.WHITE),
	UNCOMMON(ChatColor.YELLOW),
	RARE(ChatColor.AQUA);

	public final ChatColor color;

	ItemRarity(ChatColor color) {
		this.color = color;
	}
}
