package unnamed;

import java.util.Random;

public class RedstoneRepeater extends RedstoneDiode {

	public static final BooleanProperty LOCKED = BooleanProperty.create(StringTableQ.strings[~0x782b & 0x48d9]);
	/**
	 * DELAY ranges from 1 to 4.
	 */
	public static final IntProperty DELAY = IntProperty.create(StringTableQ.strings[~0x6a22 & 0x48f1], 1, 4);

	@Override
    protected boolean canConnectTo(Block block) {
        // Side lock inputs count only when they come from diodes.
        return isDiode(block);
    }

	/**
	 * Called when the block is broken in the world.
	 */
	@Override
    public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
        super.onBlockRemoved(world, pos, state);
        this.notifyNeighbors(world, pos, state);
    }

	/**
	 * Gets the actual blockstate using the world parameter in case the state's properties are dependent on their neighbors
	 */
	@Override
    public BlockState2 getActualState(BlockState2 state, WorldView reader, BlockPos pos) {
        // LOCKED is recomputed from the neighbors on read; getStateFromMeta always resets it to
        // false.
        return state.withProperty(LOCKED, this.isLocked(reader, pos, state));
    }

	@Override
    protected BlockState2 getUnpoweredState(BlockState2 state) {
        Integer delay = state.getValue(DELAY);
        Boolean locked = state.getValue(LOCKED);
        Direction direction = state.getValue(facing);
        return Registry.blockRepeater.getDefaultState().withProperty(facing, direction).withProperty(DELAY, delay).withProperty(LOCKED, locked);
    }

	@Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, facing, DELAY, LOCKED);
    }

	/**
	 * Returns the translated name.
	 */
	@Override
    public String getDisplayName() {
        return I18n.translate(StringTableQ.strings[0x30ef & ~0x7b20]);
    }

	/**
	 * Convert the blockstate into the correct metadata value
	 */
	@Override
    public int getMetaFromState(BlockState2 state) {
        int dir = 0 | (state.getValue(facing)).getHorizontalIndex();
        // The low two bits hold the facing index and bits 2 and 3 hold delay minus 1. Index 1 with
        // delay 3 gives 1 | 2<<2 = 9.
        dir |= (state.getValue(DELAY)) - 1 << 2;
        return dir;
    }

	protected RedstoneRepeater(boolean powered) {
		super(powered);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(RedstoneDiode.facing, Direction.NORTH).withProperty(DELAY, 1).withProperty(LOCKED, false));
    }

	/**
	 * Called when the block is right clicked by a player.
	 */
	@Override
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float f1, float f2, float f3) {
        if (!player.abilities.allowEdit) {
            return false;
        } else {
            // Advances DELAY to its next allowed value.
            world.setBlockState(pos, state.cycle(DELAY), 3);
            return true;
        }
    }


	/**
	 * The tick delay is twice the delay setting.
	 */
	@Override
    protected int getTickDelay(BlockState2 state) {
        // Delay 1 to 4 gives 2 to 8 ticks.
        return (state.getValue(DELAY)) * 2;
    }

	/**
	 * Convert the given metadata into a blockstate for this Block
	 */
	@Override
    public BlockState2 getStateFromMeta(int meta) {
        // meta >> 2 restores delay minus 1: meta 9 gives delay 3.
        return this.getDefaultState().withProperty(facing, Direction.byHorizontalIndex(meta)).withProperty(LOCKED, false).withProperty(DELAY, 1 + (meta >> 2));
    }

	@Override
    protected BlockState2 getPoweredState(BlockState2 state) {
        Integer delay = state.getValue(DELAY);
        Boolean locked = state.getValue(LOCKED);
        Direction dir = state.getValue(facing);
        return Registry.blockPoweredRepeater.getDefaultState().withProperty(facing, dir).withProperty(DELAY, delay).withProperty(LOCKED, locked);
    }

	/**
	 * returns the ID of the items to drop on destruction.
	 */
	@Override
    public Item getItemDropped(BlockState2 state, Random rand, int fortune) {
        return Items.repeater;
    }

	@Override
    public Item getPickItem(World world, BlockPos pos) {
        return Items.repeater;
    }

	@Override
    public boolean isLocked(WorldView reader, BlockPos pos, BlockState2 state) {
        // Locked whenever either side has a connected diode that supplies power.
        return this.getMaxInputPower(reader, pos, state) > 0;
    }

	/**
	 * A randomly called display update to be able to add particles or other items for display
	 */
	@Override
    public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random rand) {
        if (this.powered) {
            Direction direction = state.getValue(RedstoneDiode.facing);
            // Random jitter of up to 0.1 around the center on each axis.
            double x = pos.getX() + 0.5F + (rand.nextFloat() - 0.5F) * 0.2;
            double y = pos.getY() + 0.4F + (rand.nextFloat() - 0.5F) * 0.2;
            double z = pos.getZ() + 0.5F + (rand.nextFloat() - 0.5F) * 0.2;
            // The particle sits -5/16 along the facing, or on a coin flip (2*delay - 1)/16; delay
            // 2 gives 3/16.
            float offset = -5.0F;

            if (rand.nextBoolean()) {
                offset = (state.getValue(DELAY)) * 2 - 1;
            }

            float scaledOffset = offset / 16.0F;
            double offsetX = scaledOffset * direction.getXOffset();
            double offsetZ = scaledOffset * direction.getZOffset();
            world.spawnParticle(ParticleType.REDSTONE, x + offsetX, y, z + offsetZ, 0.0D, 0.0D, 0.0D, new int[0]);
        }
    }
}
