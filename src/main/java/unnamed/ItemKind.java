package unnamed;

/**
 * The material an armour piece is made of: how much it wears, how much damage each piece takes
 * off, how well it enchants and what repairs it. The name picks the armour textures.
 */
public enum ItemKind {
	LEATHER(DialogMessages.strings[0x26f], 5, new int[] {1, 3, 2, 1}, 15),
	CHAIN(DialogMessages.strings[0x271], 15, new int[] {2, 5, 4, 1}, 12),
	IRON(DialogMessages.strings[0x273], 15, new int[] {2, 6, 5, 2}, 9),
	GOLD(DialogMessages.strings[0x274], 7, new int[] {2, 5, 3, 1}, 25),
	DIAMOND(DialogMessages.strings[0x276], 33, new int[] {3, 8, 6, 3}, 10);

	private final String name;
	private final int durabilityFactor;
	private final int[] reductionAmounts;
	private final int enchantability;

	ItemKind(String name, int durabilityFactor, int[] reductionAmounts, int enchantability) {
		this.name = name;
		this.durabilityFactor = durabilityFactor;
		this.reductionAmounts = reductionAmounts;
		this.enchantability = enchantability;
	}

	/** The wear a piece takes before breaking, for armour type 0 (head) to 3 (feet). */
	public int getStackSize(int armorType) {
		return LeveledTierItem.bonusValues[armorType] * this.durabilityFactor;
	}

	/** The armour points of one piece, for armour type 0 (head) to 3 (feet). */
	public int getMaxLevel(int armorType) {
		return this.reductionAmounts[armorType];
	}

	public int getEnchantability() {
		return this.enchantability;
	}

	/** Chainmail is repaired with iron like iron armour. */
	public Item getRepairItem() {
		return this == LEATHER ? Items.leather : (this == GOLD ? Items.goldIngot : (this == CHAIN || this == IRON ? Items.ironIngot : (this == DIAMOND ? Items.bjf : null)));
	}

	public String getName() {
		return this.name;
	}
}
