package unnamed;

import com.google.common.base.Function;

final class MaterialNameFunction implements Function<ItemStack, String> {
    public String nameOf(ItemStack stack) {
        return MaterialRegistry.getById(stack.getItemDamage()).getTranslationKey();
    }

    @Override
    public String apply(ItemStack object) {
        return this.nameOf((ItemStack)object);
    }
}
