package unnamed;

/**
 * The item of a block that comes in the sixteen dye colours (wool, carpet, stained glass and
 * clay): the damage value is the colour's metadata, and the colour's name is appended to the
 * block's.
 */
public class MetaBlockItem extends BlockWrapper {
    public MetaBlockItem(Block block) {
        super(block);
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

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        return super.getUnlocalizedName(stack) + "." + DyeColor.byMetadata(stack.getMetadata()).getUnlocalizedName();
    }
}
