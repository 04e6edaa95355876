/*
 * Leaves-style block for the wood types from meta 4 upward, packed together with a DISTANCE value
 * into four meta bits. The low two bits store wood meta minus 4 and bits 2–3 store DISTANCE, so
 * getStateFromMeta and getMetaFromState must stay exact inverses; item damage values use the same
 * minus-4 offset.
 */
package unnamed;

import java.util.List;

public class LeavesBlock2 extends LeavesBlockBase {
    public static final EnumProperty<WoodType> WOOD_TYPE = EnumProperty.create(StringTableQ.strings[0x363d & 0x21f], WoodType.class, new WoodTypePredicate());

    @Override
    public int getDamageValue(BlockState2 state) {
        return state.getValue(WOOD_TYPE).getMeta() - 4;
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, WOOD_TYPE, DISTANCE);
    }

    @Override
    protected ItemStack createStackedBlock(BlockState2 state) {
        return new ItemStack(Item.getByKey(this), 1, state.getValue(WOOD_TYPE).getMeta() - 4);
    }

    @Override
    public MapColor getMapColor(BlockState2 state) {
        WoodType p = state.getValue(WOOD_TYPE);

        // NONE shows the wood's own map color; any other distance keeps that color only for
        // DARK_OAK and falls back to STONE for every other wood.
        switch (state.getValue(DISTANCE)) {
            case NONE:
                return p.getMapColor();

            default:
                switch (p) {
                    case DARK_OAK:
                        return WoodType.DARK_OAK.getMapColor();

                    default:
                        return MapColor.STONE;
                }
        }
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        // Example: meta 6 gives wood meta (6 & 3) + 4 = 6, and 6 & 12 = 4 selects NEAR.
        BlockState2 iblockstate = this.getDefaultState().withProperty(WOOD_TYPE, WoodType.fromMeta((meta & 3) + 4));

        switch (meta & 12) {
            case 0:
                iblockstate = iblockstate.withProperty(DISTANCE, LeafDistance.NONE);
                break;

            case 4:
                iblockstate = iblockstate.withProperty(DISTANCE, LeafDistance.NEAR);
                break;

            case 8:
                iblockstate = iblockstate.withProperty(DISTANCE, LeafDistance.FAR);
                break;

            default:
                iblockstate = iblockstate.withProperty(DISTANCE, LeafDistance.DISTANT);
        }

        return iblockstate;
    }

    @Override
    public void getSubBlocks(Item item, Category tab, List<ItemStack> list) {
        // Only ACACIA and DARK_OAK are offered, each with damage equal to its meta minus 4.
        list.add(new ItemStack(item, 1, WoodType.ACACIA.getMeta() - 4));
        list.add(new ItemStack(item, 1, WoodType.DARK_OAK.getMeta() - 4));
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        int i = 0;
        i |= state.getValue(WOOD_TYPE).getMeta() - 4;

        // NONE matches no case and leaves bits 2–3 clear, which case 0 in getStateFromMeta maps
        // back to NONE.
        switch (state.getValue(DISTANCE)) {
            case NEAR:
                i |= 4;
                break;

            case FAR:
                i |= 8;
                break;

            case DISTANT:
                i |= 12;
        }

        return i;
    }

    public LeavesBlock2() {
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(WOOD_TYPE, WoodType.ACACIA).withProperty(DISTANCE, LeafDistance.NONE));
    }
}
