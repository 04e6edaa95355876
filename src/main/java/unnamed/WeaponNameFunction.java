package unnamed;

import com.google.common.base.Function;

/**
 * Same lookup as the tool names: damage value is the Item id.
 */
final class WeaponNameFunction implements Function {
    @Override
    public Object apply(Object object) {
        return this.nameOf((ItemStack)object);
    }

    public String nameOf(ItemStack stack) {
        return Item.getById(stack.getItemDamage()).getTranslationKey();
    }
}
