package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockRail by the RailType its damage value holds; an unknown damage
 * value names the default kind.
 */
final class RailVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return RailType.fromMeta(stack.getItemDamage()).getName();
    }
}
