/*
 * Bow-type enchantment with two levels. Costs are 12 to 37 at level 1 and 32 to 57 at level 2.
 */
package unnamed;

public class EnchantmentFireAspect extends Enchantment
{
	public EnchantmentFireAspect(int id, ResourceLocation location, int rarityWeight)
	{
		super(id, location, rarityWeight, EnchantmentType.BOW);
		this.setName(StringTable.strings[~0x386a & 0x135b]);
	}

	public int getMaxCost(int level)
	{
		return this.getMinCost(level) + 25;
	}

	public int getMaxLevel()
	{
		return 2;
	}

	public int getMinCost(int level)
	{
		return 12 + (level - 1) * 20;
	}
}
