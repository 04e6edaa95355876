package unnamed;

/**
 * Defines a feet-armor enchantment with levels up to 3. Its cost window runs from 10 × level to 15
 * above that, so level 2 accepts enchant power 20 to 35.
 */
public class KnockbackEnchantment extends Enchantment {
    @Override
    public int getMinCost(int level) {
        return 10 * level;
    }

    @Override
    public int getMaxLevel() {
        return 3;
    }

    @Override
    public int getMaxCost(int level) {
        return getMinCost(level) + 15;
    }

    public KnockbackEnchantment(int id, ResourceLocation resourceLocation, int rarityIn) {
        super(id, resourceLocation, rarityIn, EnchantmentType.ARMOR_FEET);
        setName(StringTable.strings[~0x7baa & 0x2996]);
    }

}
