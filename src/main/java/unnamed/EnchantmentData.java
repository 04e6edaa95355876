package unnamed;

public class EnchantmentData extends WeightedItem
{
	public final int level;
	public final Enchantment enchantment;

	public EnchantmentData(Enchantment enchantment, int level)
	{
		// The weight comes from the enchantment's rarity weight; the chosen level is kept separately.
		super(enchantment.getRarityWeight());
		this.enchantment = enchantment;
		this.level = level;
	}
}
