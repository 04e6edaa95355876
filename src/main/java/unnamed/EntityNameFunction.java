/*
 * Guava function that returns the EntityRegistry name registered for the id held in the stack's
 * damage value.
 */
package unnamed;

import com.google.common.base.Function;

final class EntityNameFunction implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack object) {
        return this.nameOf(object);
    }

    public String nameOf(ItemStack stack) {
        return EntityRegistry.getNameById(stack.getItemDamage());
    }
}
