package unnamed;

/**
 * Defines a single-level head-armor enchantment. That one level accepts any enchant power from 1
 * to 41, since getMaxCost adds 40 to the constant minimum of 1.
 */
public class SweepingEnchantment extends Enchantment {
    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public int getMinCost(int level) {
        return 1;
    }

    public SweepingEnchantment(int id, ResourceLocation resourceLocation, int rarityIn) {
        super(id, resourceLocation, rarityIn, EnchantmentType.ARMOR_HEAD);
        setName(MessageKeys.strings[~0x3c65 & 0x39e]);
    }

    @Override
    public int getMaxCost(int level) {
        return getMinCost(level) + 40;
    }
}
