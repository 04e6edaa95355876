/*
 * Weapon enchantment in three variants, numbered 0 to 2, that share the cost tables and name list
 * below by index. Any other variant fails with an array index error in the cost and name methods.
 * Variant 0 boosts damage against every creature, while 1 and 2 boost only UNDEAD or ARTHROPOD
 * targets. Variant 2 also slows arthropods it hits. Items that are SpeedBlock instances are
 * accepted besides the weapon type.
 */
package unnamed;

public class EnchantmentProtection extends Enchantment
{
	private static final int[] MIN_COST_BASE = {1,5,5};
	private static final int[] LEVEL_COST_STEP = {11,8,8};
	private static final int[] MAX_COST_BONUS = {20,20,20};
	private static final String[] VARIANT_NAMES = {StringTable.strings[~0x5698 & 0x43e7],StringTable.strings[0x16c & ~0x1697],StringTable.strings[0x316d & ~0x3e84]};
	public final int variant;

	public float getDamageBonus(int level, EnumCreatureAttribute attribute)
	{
		// Example at level 4: variant 0 adds 5.0 against anything, and variant 1 adds 10.0 only
		// against UNDEAD.
		return this.variant == 0 ? level * 1.25F : (this.variant == 1 && attribute == EnumCreatureAttribute.UNDEAD ? level * 2.5F : (this.variant == 2 && attribute == EnumCreatureAttribute.ARTHROPOD ? level * 2.5F : 0.0F));
	}

	public boolean canApplyTo(ItemStack stack)
	{
		return stack.getItem() instanceof SpeedBlock ? true : super.canApplyTo(stack);
	}

	public int getMinCost(int level)
	{
		// Variant 0 gives 1 at level 1 and 45 at level 5; variants 1 and 2 give 5 and 37.
		return MIN_COST_BASE[this.variant] + (level - 1) * LEVEL_COST_STEP[this.variant];
	}

	public void onTargetHurt(LivingEntity user, Entity target, int level)
	{
		if(target instanceof LivingEntity)
		{
			LivingEntity livingTarget = (LivingEntity)target;
			if(this.variant == 2 && livingTarget.getCreatureAttribute() == EnumCreatureAttribute.ARTHROPOD)
			{
				// Duration is 20 plus up to 10 * level - 1 extra ticks, e.g. 20 to 29 at level 1,
				// with amplifier 3. A level of 0 would make nextInt throw.
				int duration = 20 + user.getRandom().nextInt(10 * level);
				livingTarget.addPotionEffect(new EffectInstance(Effect.SLOWNESS.id, duration, 3));
			}
		}
	}

	public boolean isCompatible(Enchantment other)
	{
		// Rejects every variant of this class, including itself, so only one can be applied.
		return !(other instanceof EnchantmentProtection);
	}

	public String getName()
	{
		// The name comes from the variant table rather than from descriptionId, which is why the
		// constructor never calls setName.
		return StringTable.strings[~0x3e81 & 0x166] + VARIANT_NAMES[this.variant];
	}

	public int getMaxLevel()
	{
		return 5;
	}

	public EnchantmentProtection(int id, ResourceLocation location, int rarityWeight, int variant)
	{
		super(id, location, rarityWeight, EnchantmentType.WEAPON);
		this.variant = variant;
	}

	public int getMaxCost(int level)
	{
		return this.getMinCost(level) + MAX_COST_BONUS[this.variant];
	}
}
