/*
 * Two-level weapon enchantment. Its minimum costs are 10 and 30, and its maximum uses the base
 * formula plus 50, giving 61 and 71.
 */
package unnamed;

public class EnchantmentSmite extends Enchantment
{
	public int getMaxCost(int level)
	{
		return super.getMinCost(level) + 50;
	}

	protected EnchantmentSmite(int id, ResourceLocation location, int rarityWeight)
	{
		super(id, location, rarityWeight, EnchantmentType.WEAPON);
		this.setName(DialogMessages.strings[0x212d & 0x12d]);
	}

	public int getMaxLevel()
	{
		return 2;
	}

	public int getMinCost(int level)
	{
		return 10 + 20 * (level - 1);
	}
}
