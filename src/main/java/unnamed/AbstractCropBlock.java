package unnamed;

import java.util.List;

/**
 * Plant block whose single property picks a PlantVariant filtered by getType(). Meta and damage
 * value are both the variant id.
 */
public abstract class AbstractCropBlock
extends WeakSupportBlock {
    protected EnumProperty<PlantVariant> age;

    @Override
    public void getSubItems(Item itemIn, Category tab, List<ItemStack> subItems) {
        PlantVariant plantType;
        PlantVariant[] plantVariantArray = PlantVariant.getVariants(this.getType());
        int n = plantVariantArray.length;
        int n2 = 0;
        while (n2 < n) {
            plantType = plantVariantArray[n2];
            subItems.add(new ItemStack(itemIn, 1, plantType.getId()));
            ++n2;
        }
    }

    public abstract CropType getType();

    public PropertyKey<PlantVariant> getAge() {
        // Created on first use, not in a field initializer. A call made before this class's
        // initializers run still gets a property, and the field keeps it afterwards.
        if (this.age == null) {
            this.age = EnumProperty.create(DialogMessages.strings[0x1cbe & ~0x7e41], PlantVariant.class, new PlantVariantFilter(this));
        }
        return this.age;
    }

    @Override
    public int getDamageValue(BlockState2 state) {
        PlantVariant plantType = state.getValue(this.getAge());
        return plantType.getId();
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        // Maps meta back through getVariant for this block's type, the inverse of
        // getMetaFromState.
        return this.getDefaultState().withProperty(this.getAge(), PlantVariant.getVariant(this.getType(), meta));
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        PlantVariant plantType = state.getValue(this.getAge());
        return plantType.getId();
    }

    @Override
    public PushReaction getPushReaction() {
        return PushReaction.DESTROY;
    }

    @Override
    protected StateDefinition createMapColor() {
        return new StateDefinition(this, this.getAge());
    }

    protected AbstractCropBlock() {
        // getType() runs during construction. Subclass implementations must not depend on their
        // own fields, which are not yet initialized. TYPE_A defaults to VARIANT_F, every other
        // type to VARIANT_E.
        this.setDefaultState(BlockStateBuilder.builder().withProperty(this.getAge(), this.getType() == CropType.TYPE_A ? PlantVariant.VARIANT_F : PlantVariant.VARIANT_E));
    }
}
