/*
 * Defines a single-level enchantment for digger-type items that also accepts bows and rejects
 * feather falling. Its cost window starts at a fixed 15 and ends 50 above the base class's minimum
 * cost, not this override's.
 */
package unnamed;

public class ArrowEnchantment extends Enchantment {
    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public boolean isCompatible(Enchantment enchantment) {
        return super.isCompatible(enchantment) && enchantment.id != FEATHER_FALLING.id;
    }

    @Override
    public int getMaxCost(int enchantLevel) {
        return super.getMinCost(enchantLevel) + 50;
    }

    @Override
    public boolean canApplyTo(ItemStack itemStack) {
        return itemStack.getItem() == Items.BOW || super.canApplyTo(itemStack);
    }

    @Override
    public int getMinCost(int enchantLevel) {
        return 15;
    }

    protected ArrowEnchantment(int id, ResourceLocation resourceLocation, int i) {
        super(id, resourceLocation, i, EnchantmentType.DIGGER);
        setName(MessageKeys.strings[0x2257 & ~0x7c46]);
    }


}
