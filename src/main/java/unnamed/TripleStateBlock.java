/*
 * Block whose stage property selects two plain variants or a pillar in one of three orientations.
 * Placement turns the pillar item into an X, Y or Z pillar according to the clicked face. Drops
 * and damage values fold the X and Z pillars back to PILLAR_Y, and the creative list offers three
 * items.
 */
package unnamed;

import java.util.List;

public class TripleStateBlock extends Block {
    public static final EnumProperty<Stage> stage;

    public TripleStateBlock() {
        super(Material.STONE_TRANSPARENT);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(TripleStateBlock.stage, Stage.DEFAULT));
        this.setCreativeTab(Category.FIRST);
    }

    @Override
    protected ItemStack createStackedBlock(final BlockState2 state) {
        final Stage stage = state.getValue(TripleStateBlock.stage);
        // Axis-aligned pillars drop as the plain pillar item
        if (stage == Stage.PILLAR_Z || stage == Stage.PILLAR_X) {
            return new ItemStack(Item.getByKey(this), 1, Stage.PILLAR_Y.getMeta());
        }
        return super.createStackedBlock(state);
    }

    @Override
    public BlockState2 getStateFromMeta(final int meta) {
        // Stage.fromMeta decodes the same value that getMetaFromState stores.
        return this.getDefaultState().withProperty(TripleStateBlock.stage, Stage.fromMeta(meta));
    }

    @Override
    public BlockState2 getStateForPlacement(final World world, final BlockPos pos, final Direction direction, final float hitX, final float hitY, final float hitZ, final int meta, final LivingEntity placer) {
        // Only the PILLAR_Y item meta is oriented, by the axis of the clicked face. For example, a
        // face on the X axis gives PILLAR_X, and a Y-axis face keeps PILLAR_Y.
        if (meta == Stage.PILLAR_Y.getMeta()) {
            final Axis axis = direction.getAxis();
            switch (axis) {
                case X: {
                    return this.getDefaultState().withProperty(TripleStateBlock.stage, Stage.PILLAR_X);
                }
                case Z: {
                    return this.getDefaultState().withProperty(TripleStateBlock.stage, Stage.PILLAR_Z);
                }
                default: {
                    return this.getDefaultState().withProperty(TripleStateBlock.stage, Stage.PILLAR_Y);
                }
            }
        }
        else {
            if (meta == Stage.ALTERNATE.getMeta()) {
                return this.getDefaultState().withProperty(TripleStateBlock.stage, Stage.ALTERNATE);
            }
            // Any meta other than the pillar or ALTERNATE values places DEFAULT.
            return this.getDefaultState().withProperty(TripleStateBlock.stage, Stage.DEFAULT);
        }
    }

    @Override
    public MapColor getMapColor(final BlockState2 state) {
        return MapColor.QUARTZ;
    }

    @Override
    public int getDamageValue(final BlockState2 state) {
        final Stage stage = state.getValue(TripleStateBlock.stage);
        // Folds sideways pillars to the PILLAR_Y meta, the same value createStackedBlock uses.
        return (stage == Stage.PILLAR_Z || stage == Stage.PILLAR_X) ? Stage.PILLAR_Y.getMeta() : stage.getMeta();
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, TripleStateBlock.stage);
    }

    @Override
    public int getMetaFromState(final BlockState2 state) {
        return state.getValue(TripleStateBlock.stage).getMeta();
    }

    @Override
    public void getSubBlocks(final Item itemIn, final Category tab, final List<ItemStack> list) {
        // PILLAR_X and PILLAR_Z are not listed; placement derives them from the PILLAR_Y item.
        list.add(new ItemStack(itemIn, 1, Stage.DEFAULT.getMeta()));
        list.add(new ItemStack(itemIn, 1, Stage.ALTERNATE.getMeta()));
        list.add(new ItemStack(itemIn, 1, Stage.PILLAR_Y.getMeta()));
    }

    static {
        stage = EnumProperty.create(StringTableQ.strings[0x3A9D & ~0x39E2], Stage.class);
    }
}
