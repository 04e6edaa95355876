package unnamed;

import com.google.common.base.Function;

/**
 * The item of a block with variants: it places the state its damage value names, and each
 * damage value gets its own name, made by the name function and appended to the block's.
 */
public class MultiTextureItem extends BlockWrapper {
    private final Function<ItemStack, String> nameFunction;

    /**
     * The second block is the one whose variants the names follow; for every item registered
     * here it is the placed block itself.
     */
    public MultiTextureItem(Block block, Block variantBlock, Function<ItemStack, String> nameFunction) {
        super(block);
        this.nameFunction = nameFunction;
        this.setStackSize(0);
        this.setHidden(true);
    }

    /**
     * The damage value is the placed state's metadata.
     */
    @Override
    public int getBurnTime(int damage) {
        return damage;
    }

    /**
     * Each damage value is named by its entry in names; a damage value past either end takes the
     * first name.
     */
    public MultiTextureItem(Block block, Block variantBlock, final String[] names) {
        this(block, variantBlock, new Function<ItemStack, String>() {
            @Override
            public String apply(ItemStack stack) {
                int damage = stack.getMetadata();
                return names[damage >= 0 && damage < names.length ? damage : 0];
            }
        });
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        return super.getUnlocalizedName(stack) + "." + this.nameFunction.apply(stack);
    }
}
