package unnamed;

public class ProtectionEnchantment extends Enchantment {
    @Override
    public int getMinCost(int level) {
        // Level 1 needs 15, and each further level adds 9, so level 3 needs 33.
        return 15 + (level - 1) * 9;
    }

    /**
     * Determines if the enchantment passed can be applied together with this enchantment.
     */
    @Override
    public boolean isCompatible(Enchantment enchantment) {
        // Adds one exclusion, the AQUA_AFFINITY id, on top of the base rule.
        return super.isCompatible(enchantment) && enchantment.id != AQUA_AFFINITY.id;
    }

    /**
     * Highest level this enchantment can have.
     */
    @Override
    public int getMaxLevel() {
        return 3;
    }

    protected ProtectionEnchantment(int id, ResourceLocation resourceLocation, int i, EnchantmentType type) {
        super(id, resourceLocation, i, type);

        // The name key depends on type: bow, feet armor, or anything else.
        if (type == EnchantmentType.BOW) {
            setName(StringTable.strings[~0x7841 & 0x7895]);
        } else if (type == EnchantmentType.ARMOR_FEET) {
            setName(StringTable.strings[~0x3f68 & 0x4bd]);
        } else {
            setName(StringTable.strings[0x219e & 0x4d7]);
        }
    }

    /**
     * Max enchantability for the given enchantment level
     */
    @Override
    public int getMaxCost(int level) {
        // Takes the base class min cost, not the override above, and adds 50.
        return super.getMinCost(level) + 50;
    }
}
