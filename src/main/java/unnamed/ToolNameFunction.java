package unnamed;

import com.google.common.base.Function;

/**
 * Translation key comes from ItemTypeRegistry, indexed directly by the damage value.
 */
final class ToolNameFunction implements Function {
    @Override
    public Object apply(Object object) {
        return this.nameOf((ItemStack)object);
    }

    public String nameOf(ItemStack stack) {
        return ItemTypeRegistry.getById(stack.getItemDamage()).getTranslationKey();
    }
}
