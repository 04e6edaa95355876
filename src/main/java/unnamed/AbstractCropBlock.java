/*
 * Base for blocks whose single enum property holds one BlockState variant of the subclass's
 * CropType, with item damage and metadata both equal to that variant's getMetadata. Every path
 * reaches the property through getAge, which builds it on first use, so createBlockState and the
 * constructor get the same instance whichever calls first. Subclasses supply only getType.
 */
package unnamed;

import java.util.List;

public abstract class AbstractCropBlock
extends WeakSupportBlock {
    /**
     * Null until getAge first runs; read it through getAge, not directly.
     */
    protected EnumProperty<BlockState> age;

    @Override
    public void getSubBlocks(Item itemIn, Category tab, List<ItemStack> subItems) {
        BlockState plantType;
        // Adds one sub-item per variant of this block's CropType, each with damage equal to that
        // variant's metadata.
        BlockState[] plantVariantArray = BlockState.getVariants(this.getType());
        int n = plantVariantArray.length;
        int n2 = 0;
        while (n2 < n) {
            plantType = plantVariantArray[n2];
            subItems.add(new ItemStack(itemIn, 1, plantType.getMetadata()));
            ++n2;
        }
    }

    public abstract CropType getType();

    public PropertyKey<BlockState> getAge() {
        if (this.age == null) {
            // Built once and cached; the PlantVariantFilter is given this block.
            this.age = EnumProperty.create(DialogMessages.strings[0x1cbe & ~0x7e41], BlockState.class, new PlantVariantFilter(this));
        }
        return this.age;
    }

    @Override
    public int getDamageValue(BlockState2 state) {
        BlockState plantType = state.getValue(this.getAge());
        return plantType.getMetadata();
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        // Inverse of getMetaFromState: BlockState.getVariant maps meta back to a variant of
        // getType().
        return this.getDefaultState().withProperty(this.getAge(), BlockState.getVariant(this.getType(), meta));
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        BlockState plantType = state.getValue(this.getAge());
        return plantType.getMetadata();
    }

    @Override
    public PushReaction getPushReaction() {
        return PushReaction.DESTROY;
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, this.getAge());
    }

    protected AbstractCropBlock() {
        // The default variant is DEFAULT_FLOWER for CropType.DEFAULT and DEFAULT_VARIANT for every
        // other type.
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(this.getAge(), this.getType() == CropType.DEFAULT ? BlockState.DEFAULT_FLOWER : BlockState.DEFAULT_VARIANT));
    }
}
