/*
 * Bow-type enchantment with five levels whose cost window starts at 1 and rises 10 per level. Its
 * maximum cost stays 15 above the minimum, e.g. 41 to 56 at level 5.
 */
package unnamed;

public class EnchantmentDamageAll extends Enchantment
{
	public int getMinCost(int level)
	{
		return 1 + (level - 1) * 10;
	}

	public int getMaxLevel()
	{
		return 5;
	}

	public int getMaxCost(int level)
	{
		return this.getMinCost(level) + 15;
	}

	public EnchantmentDamageAll(int id, ResourceLocation location, int rarityWeight)
	{
		super(id, location, rarityWeight, EnchantmentType.BOW);
		this.setName(StringTableQ.strings[~0x3579 & 0x24c7]);
	}
}
