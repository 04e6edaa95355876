package unnamed;

/**
 * The kind of item an enchantment goes on; a creative tab lists the enchanted books of the kinds
 * it carries.
 */
public enum EnchantmentType {
	ALL,
	ARMOR,
	ARMOR_FEET,
	ARMOR_LEGS,
	ARMOR_TORSO,
	ARMOR_HEAD,
	WEAPON,
	DIGGER,
	FISHING_ROD,
	BREAKABLE,
	BOW;

	/** Armour pieces match by their armour type: 0 head, 1 torso, 2 legs, 3 feet. */
	public boolean canEnchantItem(Item item) {
		if (this == ALL) {
			return true;
		} else if (this == BREAKABLE && item.isDamageable()) {
			return true;
		} else if (item instanceof LeveledTierItem) {
			if (this == ARMOR) {
				return true;
			}

			int armorType = ((LeveledTierItem)item).level;
			return armorType == 0 ? this == ARMOR_HEAD : (armorType == 2 ? this == ARMOR_LEGS : (armorType == 1 ? this == ARMOR_TORSO : (armorType == 3 ? this == ARMOR_FEET : false)));
		} else {
			return item instanceof ItemPotion ? this == WEAPON : (item instanceof ItemTool ? this == DIGGER : (item instanceof BowItem ? this == BOW : (item == Items.fishingRod ? this == FISHING_ROD : false)));
		}
	}
}
