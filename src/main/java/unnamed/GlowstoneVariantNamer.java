package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.planks by the WoodType its damage value holds; an unknown damage
 * value names oak.
 */
final class GlowstoneVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        int meta = stack.getItemDamage();
        WoodType[] types = WoodType.values();
        return (meta >= 0 && meta < types.length ? types[meta] : WoodType.OAK).getDescriptionId();
    }
}
