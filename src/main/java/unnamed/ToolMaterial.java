package unnamed;

/**
 * What a tool or sword is made of: how many uses it lasts, how fast it mines, the damage it adds,
 * how well it enchants and what repairs it.
 */
public enum ToolMaterial {
	WOOD(59, 2.0F, 0.0F, 15),
	STONE(131, 4.0F, 1.0F, 5),
	IRON(250, 6.0F, 2.0F, 14),
	DIAMOND(1561, 8.0F, 3.0F, 10),
	GOLD(32, 12.0F, 0.0F, 22);

	private final int maxUses;
	private final float efficiency;
	private final float attackDamage;
	private final int enchantability;

	ToolMaterial(int maxUses, float efficiency, float attackDamage, int enchantability) {
		this.maxUses = maxUses;
		this.efficiency = efficiency;
		this.attackDamage = attackDamage;
		this.enchantability = enchantability;
	}

	public int getMaxUses() {
		return this.maxUses;
	}

	public float getEfficiency() {
		return this.efficiency;
	}

	public float getAttackDamage() {
		return this.attackDamage;
	}

	public int getEnchantability() {
		return this.enchantability;
	}

	/** Planks mend wood, cobblestone stone, and the ingot or gem the rest. */
	public Item getRepairItem() {
		switch (this) {
			case WOOD:
				return Item.getByKey(Registry.planks);
			case STONE:
				return Item.getByKey(Registry.blockAnvil);
			case GOLD:
				return Items.goldIngot;
			case IRON:
				return Items.ironIngot;
			default:
				return Items.bjf;
		}
	}
}
