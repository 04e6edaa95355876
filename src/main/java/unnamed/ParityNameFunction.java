/*
 * Guava function that picks one of two fixed strings by the lowest bit of the damage value: odd
 * values take the first string and even values the second.
 */
package unnamed;

import com.google.common.base.Function;

final class ParityNameFunction implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack object) {
        return this.nameOf(object);
    }

    public String nameOf(ItemStack stack) {
        return (stack.getItemDamage() & 1) == 1 ? ExtraStringTable.strings[0x135B & 0xB52] : AbilityKeys.strings[0x9F3 & 0x5D3];
    }
}
