package unnamed;

/**
 * Implements five armor enchantment variants in one class, chosen by type2, an index into parallel
 * tables of names and costs. The variant sets the cost window, the name suffix appended in
 * getName, which other variants it may combine with, and the damage-modifier formula for a given
 * source. Variant 2 is narrowed to feet armor. Two static helpers reduce incoming damage by the
 * highest protection or fire protection level across an entity's inventory.
 */
public class DamageEnchantment extends Enchantment {
    private static final String[] DAMAGE_NAMES = new String[]{StringTable.strings[0x536f & 0x5e7], DialogMessages.strings[~0x3ec2 & 0x32d], StringTable3.strings[0x459 & 0x13f9], StringTable3.strings[0x4476 & 0x28da], StringTable4.strings[~0x7c7c & 0x1b87]};
    /**
     * Parallel per-variant tables indexed by type2, so type2 must be 0 to 4. The minimum cost is
     * baseDamage plus (level − 1) × levelStep, and the maximum cost adds maxOffset.
     */
    private static final int[] levelStep = new int[]{11, 8, 6, 8, 6};
    private static final int[] baseDamage = new int[]{1, 10, 5, 5, 3};
    private static final int[] maxOffset = new int[]{20, 12, 10, 12, 15};
    public final int type2;

    @Override
    public int getMinCost(int level) {
        // For example, variant 1 at level 3 gives 10 + 2 × 8 = 26, and getMaxCost gives 26 + 12 =
        // 38.
        return baseDamage[type2] + (level - 1) * levelStep[type2];
    }

    @Override
    public int getMaxCost(int level) {
        return getMinCost(level) + maxOffset[type2];
    }

    @Override
    public boolean isCompatible(Enchantment enchantment) {
        if (enchantment instanceof DamageEnchantment) {
            DamageEnchantment damageEnchantment = (DamageEnchantment) enchantment;
            // Two of these combine only if their variants differ and one of them is variant 2. So
            // 0 with 2 is allowed, but 0 with 1 or 2 with 2 is not.
            return damageEnchantment.type2 != type2 && (type2 == 2 || damageEnchantment.type2 == 2);
        } else {
            return super.isCompatible(enchantment);
        }
    }

    @Override
    public int getMaxLevel() {
        return 4;
    }

    public static double reduceDamageByArmor(Entity entity, double damage) {
        int i = EnchantmentHelper.getMaxLevel(Enchantment.PROTECTION.id, entity.getInventory());

        if (i > 0) {
            // Each level removes 15%, rounded down to a whole amount. Level 2 against 10 damage
            // removes floor(3.0) = 3, leaving 7.
            damage -= (double) MathHelper.floor(damage * (double) (i * 0.15F));
        }

        return damage;
    }

    public static int reduceFireDamage(Entity entity, int damage) {
        int i = EnchantmentHelper.getMaxLevel(Enchantment.FIRE_PROTECTION.id, entity.getInventory());

        if (i > 0) {
            // Here the cut is rounded rather than floored. Level 3 against 7 damage removes
            // round(3.15) = 3, leaving 4.
            damage -= MathHelper.round((float) damage * (float) i * 0.15F);
        }

        return damage;
    }

    @Override
    public String getName() {
        return StringTable4.strings[0x2383 & ~0x785d] + DAMAGE_NAMES[type2];
    }

    public DamageEnchantment(int id, ResourceLocation resourceLocation, int i, int type2) {
        super(id, resourceLocation, i, EnchantmentType.ARMOR);
        this.type2 = type2;

        // Type 2 narrows the applicable items to the feet.
        if (type2 == 2) {
            type = EnchantmentType.ARMOR_FEET;
        }
    }

    @Override
    public int calcDamageModifier(int i, TrackerCategory damageSource) {
        // A sticky source gets no modifier from any variant.
        if (damageSource.isSticky()) {
            return 0;
        }

        // The base value is (6 + level²) / 3, so level 3 gives 5. Variant 0 scales that to 3.75
        // and variant 1 to 6.25 before rounding. Variants 1 to 4 contribute only when the source
        // passes their own test and return 0 otherwise.
        float val = (float)(6 + i * i) / 3F;

        if (type2 == 0) {
            return MathHelper.round(val * 0.75F);
        } else if (type2 == 1 && damageSource.isRoot()) {
            return MathHelper.round(val * 1.25F);
        } else if (type2 == 2 && damageSource == TrackerCategory.primary) {
            return MathHelper.round(val * 2.5F);
        } else if (type2 == 3 && damageSource.isRelaxed()) {
            return MathHelper.round(val * 1.5F);
        } else {
            return type2 == 4 && damageSource.isRequired() ? MathHelper.round(val * 1.5F) : 0;
        }
    }
}
