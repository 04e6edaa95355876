package unnamed;

import com.google.common.base.Function;

/**
 * Same lookup as the tool names: damage value is the ItemTypeRegistry id.
 */
final class WeaponNameFunction implements Function {
    @Override
    public Object apply(Object object) {
        return this.nameOf((ItemStack)object);
    }

    public String nameOf(ItemStack stack) {
        return ItemTypeRegistry.getById(stack.getItemDamage()).getTranslationKey();
    }
}
