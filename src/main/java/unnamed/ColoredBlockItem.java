package unnamed;

/**
 * The item of a block whose colour depends on its state (grass, vines, leaves): the item is
 * tinted like the block it places, and places the state its damage value names. With subtypes
 * each damage value has its own name, appended to the block's.
 */
public class ColoredBlockItem extends BlockWrapper {
    private String[] subtypeNames;

    public ColoredBlockItem(Block block, boolean hasSubtypes) {
        super(block);

        if (hasSubtypes) {
            this.setStackSize(0);
            this.setHidden(true);
        }
    }

    @Override
    public int getColorFromItemStack(ItemStack stack, int renderPass) {
        return this.block.getRenderColor(this.block.getStateFromMeta(stack.getMetadata()));
    }

    /**
     * The damage value is the placed state's metadata.
     */
    @Override
    public int getBurnTime(int damage) {
        return damage;
    }

    public ColoredBlockItem setTooltipLines(String[] names) {
        this.subtypeNames = names;
        return this;
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        if (this.subtypeNames == null) {
            return super.getUnlocalizedName(stack);
        }

        int meta = stack.getMetadata();
        return meta >= 0 && meta < this.subtypeNames.length ? super.getUnlocalizedName(stack) + "." + this.subtypeNames[meta] : super.getUnlocalizedName(stack);
    }
}
