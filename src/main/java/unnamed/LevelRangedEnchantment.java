package unnamed;

public class LevelRangedEnchantment extends Enchantment {
    protected LevelRangedEnchantment(int id, ResourceLocation resourceLocation, int i) {
        super(id, resourceLocation, i, EnchantmentType.WEAPON);
        setName(StringTable4.strings[0x3b98 & 0x5b9]);
    }

    /**
     * Highest level this enchantment can have.
     */
    @Override
    public int getMaxLevel() {
        return 2;
    }

    /**
     * Max enchantability for the given enchantment level
     */
    @Override
    public int getMaxCost(int level) {
        // Takes the base class min cost, not the override below, and adds 50.
        return super.getMinCost(level) + 50;
    }

    /**
     * Min enchantability required to enchantment level
     */
    @Override
    public int getMinCost(int level) {
        // Level 1 needs 5 and level 2 needs 25.
        return 5 + 20 * (level - 1);
    }
}
