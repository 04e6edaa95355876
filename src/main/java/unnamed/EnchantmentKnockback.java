/*
 * Three-level enchantment whose item type is set by the caller. Minimum costs are 15, 24 and 33.
 */
package unnamed;

public class EnchantmentKnockback extends Enchantment
{
	public int getMinCost(int level)
	{
		return 15 + (level - 1) * 9;
	}

	public int getMaxLevel()
	{
		return 3;
	}

	protected EnchantmentKnockback(int id, ResourceLocation location, int rarityWeight, EnchantmentType type)
	{
		super(id, location, rarityWeight, type);
		this.setName(StringTable2.strings[~0x6fa2 & 0x55]);
	}

	public int getMaxCost(int level)
	{
		// Adds 50 to the base formula 1 + level * 10, giving 61, 71 and 81 for levels 1 to 3.
		return super.getMinCost(level) + 50;
	}
}
