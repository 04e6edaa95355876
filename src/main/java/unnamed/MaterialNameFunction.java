/*
 * Guava function that returns the name of the MaterialType chosen by fromMeta on the stack's
 * damage value.
 */
package unnamed;

import com.google.common.base.Function;

final class MaterialNameFunction implements Function<ItemStack, String> {
    public String nameOf(ItemStack stack) {
        return MaterialType.fromMeta(stack.getItemDamage()).getName();
    }

    @Override
    public String apply(ItemStack object) {
        return this.nameOf(object);
    }
}
