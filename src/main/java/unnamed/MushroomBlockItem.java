package unnamed;

import com.google.common.base.Function;

/**
 * The anvil's item: damage values 0 to 2 are intact, slightly damaged and very damaged, and the
 * damage sits above the two facing bits of the placed state.
 */
public class MushroomBlockItem extends MultiTextureItem {
    private static final String[] DAMAGE_NAMES = new String[] {LabelStrings.strings[0x1c8], LabelStrings.strings[0x1c9], LabelStrings.strings[0x1ca]};

    public MushroomBlockItem(Block block) {
        super(block, block, new Function<ItemStack, String>() {
            @Override
            public String apply(ItemStack stack) {
                int damage = stack.getMetadata();
                return DAMAGE_NAMES[damage >= 0 && damage < DAMAGE_NAMES.length ? damage : 0];
            }
        });
    }

    @Override
    public int getBurnTime(int damage) {
        return damage << 2;
    }
}
