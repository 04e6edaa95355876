/*
 * Single-level bow-type enchantment with a fixed cost window of 20 to 50 at every level.
 */
package unnamed;

public class EnchantmentThorns extends Enchantment
{
	public int getMaxLevel()
	{
		return 1;
	}

	public int getMaxCost(int level)
	{
		return 50;
	}

	public EnchantmentThorns(int id, ResourceLocation location, int rarityWeight)
	{
		super(id, location, rarityWeight, EnchantmentType.BOW);
		this.setName(StringTableQ.strings[~0x17c6 & 0x33d]);
	}

	public int getMinCost(int level)
	{
		return 20;
	}
}
