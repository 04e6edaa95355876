/*
 * Redstone sensor whose power, from 0 to 15, is derived from sky light and the celestial angle;
 * the inverted flag flips the output to 15 minus that value. updatePower recomputes the value and
 * writes the state only when it changes, and getWeakPower emits the stored power. Sneak-activating
 * swaps the block between Registry.blockRedNetherBrick and Registry.blockDaylightSensorInverted,
 * carrying the power over and recomputing it at once. Each placed block gets a
 * DaylightSensorTileEntity.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class DaylightSensorBlock extends SupportedBlock {
    public static final IntProperty power = IntProperty.create(StringTableQ.strings[0x11ef & ~0x7a32], 0, 15);
    /**
     * Fixed for each instance; the two registry instances differ only in this flag.
     */
    private final boolean inverted;

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, power);
    }

    @Override
    public void setBlockBoundsBasedOnState(WorldView reader, BlockPos pos) {
        this.setBlockBounds(0.0f, 0.0f, 0.0f,
                1.0f,
                0.375f,
                1.0f);
    }

    public void updatePower(World world, BlockPos pos) {
        // Dimensions without sky leave the stored power unchanged.
        if (!world.dimension.hasNoSky()) {
            BlockState2 state = world.getBlockState(pos);
            int power = world.getLightFor(LightType.SKY, pos) - world.getSkylightSubtracted();
            float a = world.getCelestialAngle(1.0f);
            // The angle is nudged 20% toward 0 or 2π, whichever lies on its side. For a=1.0: b=0,
            // a becomes 0.8, and cos(0.8) is about 0.697, so sky power 15 gives round(10.45) = 10.
            float b = (a < 3.1415927f) ? 0.0f : 6.2831855f;

            a += (b - a) * 0.2f;
            power = Math.round(power * MathHelper.cos(a));
            // Negative cosines, such as at night, would make the power negative, and the clamp
            // raises them to 0.
            power = MathHelper.clamp(power, 0, 15);

            if (inverted)
                power = 15 - power;

            // Writes only on change, to avoid needless block updates; flag 3.
            if (state.getValue(DaylightSensorBlock.power) != power)
                world.setBlockState(pos, state.withProperty(DaylightSensorBlock.power, power), 0x3);
        }
    }

    @Override
    public TileEntity createTileEntity(World world, int meta) {
        return new DaylightSensorTileEntity();
    }

    @Override
    public boolean isFlammableFluid() {
        return true;
    }

    public DaylightSensorBlock(boolean inverted) {
        super(Material.WOOD);
        this.inverted = inverted;
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(power, 0));
        this.setBlockBounds(0.0f, 0.0f, 0.0f,
                1.0f,
                0.375f,
                1.0f);
        this.setCreativeTab(Category.THIRD);
        this.setHardness(0.2f);
        this.setSoundType(WOOD_SOUND);
        this.setDescriptionKey(AttributeKeys.strings[0x489f & 0x229e]);
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getWeakPower(WorldView reader, BlockPos pos, BlockState2 state, Direction side) {
        return state.getValue(power);
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        return getDefaultState().withProperty(power, meta);
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        return state.getValue(power);
    }

    @Override
    public int getRenderTypeId() {
        return 3;
    }

    @Override
    public void getSubBlocks(Item item, Category tab, List<ItemStack> list) {
        // The inverted instance is kept out of the creative item list.
        if (!inverted)
            super.getSubBlocks(item, tab, list);
    }

    @Override
    public Item getItemDropped(BlockState2 state, Random random, int fortune) {
        return Item.getByKey(Registry.blockRedNetherBrick);
    }

    @Override
    public Item getPickItem(World world, BlockPos pos) {
        return Item.getByKey(Registry.blockRedNetherBrick);
    }

    @Override
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float hitX, float hitY, float hitZ) {
        if (player.isSneaking()) {
            // On the client the click is consumed without changing state; the swap happens only
            // when world.isRemote is false.
            if (world.isRemote)
                return true;

            if (inverted) {
                // The power is copied into the new state with flag 4, then updatePower runs on the
                // new block so the value reflects its inversion.
                world.setBlockState(pos, Registry.blockRedNetherBrick.getDefaultState().withProperty(DaylightSensorBlock.power, state.getValue(DaylightSensorBlock.power)), 0x4);
                Registry.blockRedNetherBrick.updatePower(world, pos);
            } else {
                world.setBlockState(pos, Registry.blockDaylightSensorInverted.getDefaultState().withProperty(DaylightSensorBlock.power, state.getValue(DaylightSensorBlock.power)), 0x4);
                Registry.blockDaylightSensorInverted.updatePower(world, pos);
            }

            return true;
        }

        return super.onBlockActivated(world, pos, state, player, side, hitX, hitY, hitZ);
    }

    @Override
    public boolean isSolid() {
        return false;
    }
}
