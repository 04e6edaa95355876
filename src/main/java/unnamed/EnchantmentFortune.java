/*
 * Enchantment of the BREAKABLE type with three levels that also accepts any damageable stack. It
 * provides a random roll that decides whether one point of damage is skipped.
 */
package unnamed;

import java.util.Random;

public class EnchantmentFortune extends Enchantment
{
	public static boolean shouldAvoidDamage(ItemStack stack, int level, Random random)
	{
		// Without the LeveledTierItem case the chance is level/(level + 1), e.g. 3/4 at level 3.
		// Those items first lose 60% of rolls, leaving 0.4 times that. Level 0 always returns
		// false.
		return stack.getItem() instanceof LeveledTierItem && random.nextFloat() < 0.6F ? false : random.nextInt(level + 1) > 0;
	}

	public int getMaxCost(int level)
	{
		// Base formula plus 50, so level 1 spans 5 to 61 while the minimum comes from the override
		// below.
		return super.getMinCost(level) + 50;
	}

	public boolean canApplyTo(ItemStack stack)
	{
		return stack.isDamageable() ? true : super.canApplyTo(stack);
	}

	public int getMaxLevel()
	{
		return 3;
	}

	public int getMinCost(int level)
	{
		return 5 + (level - 1) * 8;
	}

	protected EnchantmentFortune(int id, ResourceLocation location, int rarityWeight)
	{
		super(id, location, rarityWeight, EnchantmentType.BREAKABLE);
		this.setName(StringTable.strings[0x8ff & ~0x7d20]);
	}
}
