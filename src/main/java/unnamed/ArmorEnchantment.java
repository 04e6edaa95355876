package unnamed;

public class ArmorEnchantment extends Enchantment {

    public ArmorEnchantment(int id, ResourceLocation resourceLocation, int i) {
        super(id, resourceLocation, i, EnchantmentType.ARMOR_HEAD);
        setName(StringTableQ.strings[0x2ba & ~0x7c45]);
    }

    /**
     * Highest level this enchantment can have.
     */
    @Override
    public int getMaxLevel() {
        return 3;
    }

    /**
     * Min enchantability required to enchantment level
     */
    @Override
    public int getMinCost(int level) {
        return 10 * level;
    }

    /**
     * Max enchantability for the given enchantment level
     */
    @Override
    public int getMaxCost(int level) {
        // The window runs from 10×level to 10×level+30, so level 2 fits power 20..50.
        return this.getMinCost(level) + 30;
    }
}
