/*
 * Digger-type enchantment with five levels. Shears are accepted regardless of the type check.
 */
package unnamed;

public class EnchantmentDigging extends Enchantment
{
	public int getMinCost(int level)
	{
		return 1 + 10 * (level - 1);
	}

	public int getMaxLevel()
	{
		return 5;
	}

	public int getMaxCost(int level)
	{
		// Uses the base formula 1 + level * 10 rather than the override above, so level 1 spans 1
		// to 61.
		return super.getMinCost(level) + 50;
	}

	public boolean canApplyTo(ItemStack stack)
	{
		return stack.getItem() == Items.SHEARS ? true : super.canApplyTo(stack);
	}

	protected EnchantmentDigging(int id, ResourceLocation location, int rarityWeight)
	{
		super(id, location, rarityWeight, EnchantmentType.DIGGER);
		this.setName(StringTable.strings[0x1187 & 0x30b]);
	}
}
