/*
 * Single-level bow-type enchantment with a fixed cost window of 20 to 50 at every level.
 */
package unnamed;

public class EnchantmentSweeping extends Enchantment
{
	public int getMinCost(int level)
	{
		return 20;
	}

	public EnchantmentSweeping(int id, ResourceLocation location, int rarityWeight)
	{
		super(id, location, rarityWeight, EnchantmentType.BOW);
		this.setName(MessageKeys.strings[0x14f & 0x6327]);
	}

	public int getMaxCost(int level)
	{
		return 50;
	}

	public int getMaxLevel()
	{
		return 1;
	}
}
