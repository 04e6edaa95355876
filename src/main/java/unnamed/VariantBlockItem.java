package unnamed;

/**
 * The item of a leaves block: one item per wood, the damage value being the wood's metadata. A
 * placed item gives leaves that never decay, and the item is tinted and named after its wood.
 */
public class VariantBlockItem extends BlockWrapper {
    public VariantBlockItem(Block block) {
        super(block);
        this.setStackSize(0);
        this.setHidden(true);
    }

    /**
     * The placed state's metadata: the wood's, with bit 4 set so the leaves do not decay.
     */
    @Override
    public int getBurnTime(int damage) {
        return damage | 4;
    }

    @Override
    public int getColorFromItemStack(ItemStack stack, int renderPass) {
        return this.getBlock().getRenderColor(this.getBlock().getStateFromMeta(stack.getMetadata()));
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        for (Comparable value : this.getBlock().getStateFromMeta(stack.getMetadata()).getValues().values()) {
            if (value instanceof WoodType) {
                return super.getUnlocalizedName(stack) + "." + ((WoodType) value).getDescriptionId();
            }
        }
        return super.getUnlocalizedName(stack);
    }
}
