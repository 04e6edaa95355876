package unnamed;

import com.google.common.base.Function;

/**
 * Translation key of the item whose id is the damage value.
 */
final class ToolNameFunction implements Function {
    @Override
    public Object apply(Object object) {
        return this.nameOf((ItemStack)object);
    }

    public String nameOf(ItemStack stack) {
        return Item.getById(stack.getItemDamage()).getTranslationKey();
    }
}
