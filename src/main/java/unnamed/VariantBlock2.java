/*
 * Defines a block with one VARIANT property of RailType. Its getMeta value serves as metadata,
 * item damage and creative-tab stack damage alike, and getStateFromMeta maps back through
 * RailType.fromMeta. The default state uses RailType.DEFAULT.
 */
package unnamed;

import java.util.List;

public class VariantBlock2 extends Block {

    public static final EnumProperty<RailType> VARIANT = EnumProperty.create(DialogMessages.strings[0x48be & 0xff], RailType.class);

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, VARIANT);
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        // Meta and damage come from the same getMeta value, so one number identifies the variant
        // both placed and as an item.
        return state.getValue(VARIANT).getMeta();
    }

    /**
     * Adds one stack per RailType in enum order, with the variant meta as the item damage.
     */
    @Override
    public void getSubBlocks(Item item, Category tab, List<ItemStack> list) {
        for (RailType variant : RailType.values()) {
            list.add(new ItemStack(item, 1, variant.getMeta()));
        }
    }

    @Override
    public int getDamageValue(BlockState2 state) {
        return state.getValue(VARIANT).getMeta();
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        return this.getDefaultState().withProperty(VARIANT, RailType.fromMeta(meta));
    }

    public VariantBlock2() {
        super(Material.STONE_TRANSPARENT, MapColor.SAND);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(VARIANT, RailType.DEFAULT));
        this.setCreativeTab(Category.FIRST);
    }
}
