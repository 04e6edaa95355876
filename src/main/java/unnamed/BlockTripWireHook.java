/*
 * Works out the state of a pair of hooks and the string between them. calculateState walks up to
 * 41 blocks in front of a hook, reading each string's state, or the pending state a string passes
 * in, and looks for a hook facing back. It writes the result into both hooks and, when ATTACHED
 * changes, into the string between. Placement, scheduled ticks, removal of an attached or powered
 * hook, and BlockTripWire.notifyHook all run through it. POWERED gives a redstone signal of 15,
 * and sounds mark changes in power or attachment.
 */
package unnamed;

import java.util.Random;

/**
 * Tripwire hook, on the side of a full solid block, FACING away from it. With string running
 * straight out to a second hook facing it (at most 41 blocks), both hooks are ATTACHED; an entity
 * in the string powers them (POWERED) for a redstone signal of 15.
 */
public class BlockTripWireHook extends Block {
	/**
	 * FACING takes only the horizontal directions.
	 */
	public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0xcb], HorizontalDirections.HORIZONTAL);
	public static final BooleanProperty POWERED = BooleanProperty.create(StringTable.strings[0x80]);
	public static final BooleanProperty ATTACHED = BooleanProperty.create(AttributeKeys.strings[0x3bc]);
	/**
	 * SUSPENDED has no meta bit; getActualState recomputes it from the block below.
	 */
	public static final BooleanProperty SUSPENDED = BooleanProperty.create(ShaderStrings.strings[0x280]);

	public BlockTripWireHook() {
		super(Material.AIR_PUSH);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH).withProperty(POWERED, Boolean.FALSE).withProperty(ATTACHED, Boolean.FALSE).withProperty(SUSPENDED, Boolean.FALSE));
		this.setCreativeTab(Category.THIRD);
		this.setTickRandomly(true);
	}

	/** SUSPENDED when the hook has no solid block below, so its string hangs in the air. */
	@Override
	public BlockState2 getActualState(BlockState2 state, WorldView world, BlockPos pos) {
		return state.withProperty(SUSPENDED, Boolean.valueOf(!World.canBlockBeSupported(world, pos.down())));
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		return null;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public boolean canPlaceOnSide(World world, BlockPos pos, Direction dir) {
		// dir is the side clicked, and the hook needs a normal cube on the opposite side. Example:
		// dir EAST checks the block to the west.
		return dir.isHorizontal() && world.getBlockState(pos.step(dir.getOpposite())).getBlock().isNormalCube();
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		// Any one horizontal neighbour that is a normal cube is enough here, whichever way the
		// hook would face.
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			if (world.getBlockState(pos.step(side)).getBlock().isNormalCube()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction dir, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
		BlockState2 state = this.getDefaultState().withProperty(POWERED, Boolean.FALSE).withProperty(ATTACHED, Boolean.FALSE).withProperty(SUSPENDED, Boolean.FALSE);
		// An up or down dir keeps the default FACING of NORTH.
		return dir.isHorizontal() ? state.withProperty(FACING, dir) : state;
	}

	@Override
	public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity placer, ItemStack withStack) {
		// The first calculation runs with no pending string (-1) and without notifying neighbours.
		this.calculateState(world, pos, state, false, false, -1, null);
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		// Changes caused by a hook block are ignored. checkForDrop may drop the hook first. If the
		// hook survives, the block opposite its FACING must still be a normal cube, or the hook
		// drops now.
		if (neighborBlock != this && this.checkForDrop(world, pos, state)) {
			if (!world.getBlockState(pos.step(state.getValue(FACING).getOpposite())).getBlock().isNormalCube()) {
				this.dropBlockAsItem(world, pos, state, 0);
				world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
			}
		}
	}

	/**
	 * Walks the string in front of the hook to the hook at its other end and sets both hooks and
	 * the string between. removing is set when this hook goes; changedAt/changedState give a
	 * string block whose new state is not placed yet.
	 */
	public void calculateState(World world, BlockPos pos, BlockState2 hookState, boolean removing, boolean notify, int changedAt, BlockState2 changedState) {
		Direction facing = hookState.getValue(FACING);
		boolean wasAttached = hookState.getValue(ATTACHED).booleanValue();
		boolean wasPowered = hookState.getValue(POWERED).booleanValue();
		// The hook's own support below decides the SUSPENDED value that every string in the line
		// must match.
		boolean suspended = !World.canBlockBeSupported(world, pos.down());
		boolean attached = !removing;
		boolean powered = false;
		int length = 0;
		// The array is indexed by distance 1 to 41; slot 0 is never used.
		BlockState2[] line = new BlockState2[42];

		for (int i = 1; i < 42; ++i) {
			BlockPos at = pos.scaledOffset(facing, i);
			BlockState2 state = world.getBlockState(at);
			// The walk ends at the first hook block. length is set only if that hook faces back,
			// so a hook facing another way leaves length 0.
			if (state.getBlock() == Registry.blockDaylightSensor) {
				if (state.getValue(FACING) == facing.getOpposite()) {
					length = i;
				}
				break;
			}
			// A gap does not stop the walk, but it detaches the line. The slot at changedAt is
			// always read as string, even if the world now holds something else there, as happens
			// on removal.
			if (state.getBlock() != Registry.blockGrass && i != changedAt) {
				line[i] = null;
				attached = false;
			} else {
				if (i == changedAt) {
					// The pending state, when given, replaces the state read from the world.
					state = changedState != null ? changedState : state;
				}
				// disarmed holds the inverse of DISARMED. So only string without DISARMED can add
				// power below, or keep the changed block from detaching the line.
				boolean disarmed = !state.getValue(BlockTripWire.DISARMED).booleanValue();
				boolean stringPowered = state.getValue(BlockTripWire.POWERED).booleanValue();
				boolean stringSuspended = state.getValue(BlockTripWire.SUSPENDED).booleanValue();
				// A single string whose SUSPENDED differs from the hook's detaches the line.
				attached &= stringSuspended == suspended;
				powered |= disarmed && stringPowered;
				line[i] = state;
				if (i == changedAt) {
					// A pending string change schedules this hook's updateTick, which repeats the
					// calculation later from the world alone.
					world.scheduleUpdate(pos, this, this.tickRate(world));
					attached &= disarmed;
				}
			}
		}

		// Since > binds before &, this reads attached && length > 1. Adjacent hooks (length 1)
		// never attach, and neither does a hook with none facing it (length 0). Example: hooks 4
		// apart with three matching strings between, none DISARMED, give attached true.
		attached = attached & length > 1;
		// Power counts only on an attached line.
		powered = powered & attached;
		BlockState2 newState = this.getDefaultState().withProperty(ATTACHED, Boolean.valueOf(attached)).withProperty(POWERED, Boolean.valueOf(powered));
		if (length > 0) {
			// The far hook gets the same flags, turned to face back. Its sound uses this hook's
			// old flags.
			BlockPos other = pos.scaledOffset(facing, length);
			Direction back = facing.getOpposite();
			world.setBlockState(other, newState.withProperty(FACING, back), 3);
			this.notifyNeighbors(world, other, back);
			this.playSound(world, other, attached, powered, wasAttached, wasPowered);
		}
		// The near hook's sound plays even while it is being removed.
		this.playSound(world, pos, attached, powered, wasAttached, wasPowered);
		// When removing, this hook's own state is not written; only the far hook and the string
		// are.
		if (!removing) {
			world.setBlockState(pos, newState.withProperty(FACING, facing), 3);
			if (notify) {
				this.notifyNeighbors(world, pos, facing);
			}
		}
		if (wasAttached != attached) {
			// String is rewritten only when ATTACHED changed. The states saved in line are used,
			// so a pending state lands too. Gaps and positions that are now air are skipped, and
			// with length 0 nothing runs.
			for (int i = 1; i < length; ++i) {
				BlockPos at = pos.scaledOffset(facing, i);
				BlockState2 state = line[i];
				if (state != null && world.getBlockState(at).getBlock() != Registry.blockAir) {
					world.setBlockState(at, state.withProperty(BlockTripWire.ATTACHED, Boolean.valueOf(attached)), 3);
				}
			}
		}
	}

	@Override
	public void randomTick(World world, BlockPos pos, BlockState2 state, Random random) {
	}

	@Override
	public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
		this.calculateState(world, pos, state, false, true, -1, null);
	}

	private void playSound(World world, BlockPos pos, boolean attached, boolean powered, boolean wasAttached, boolean wasPowered) {
		double x = pos.getX() + 0.5D;
		double y = pos.getY() + 0.1D;
		double z = pos.getZ() + 0.5D;
		// The first matching case wins. Power on plays pitch 0.6, power off 0.5 and attach 0.7.
		// Detach plays a different sound at 1.2 divided by a value from 0.9 to 1.1, so about 1.09
		// to 1.33.
		if (powered && !wasPowered) {
			world.playSound(x, y, z, ShaderStrings.strings[0x379], 0.4F, 0.6F);
		} else if (!powered && wasPowered) {
			world.playSound(x, y, z, ShaderStrings.strings[0x379], 0.4F, 0.5F);
		} else if (attached && !wasAttached) {
			world.playSound(x, y, z, ShaderStrings.strings[0x379], 0.4F, 0.7F);
		} else if (!attached && wasAttached) {
			world.playSound(x, y, z, StringTable3.strings[0x3d1], 0.4F, 1.2F / (world.random.nextFloat() * 0.2F + 0.9F));
		}
	}

	private void notifyNeighbors(World world, BlockPos pos, Direction facing) {
		// This notifies around the hook and around the block it hangs on, the one opposite FACING.
		world.notifyNeighborsOfChange(pos, this);
		world.notifyNeighborsOfChange(pos.step(facing.getOpposite()), this);
	}

	/** Drops the hook and returns false once the block behind it cannot hold it. */
	private boolean checkForDrop(World world, BlockPos pos, BlockState2 state) {
		// canPlaceBlockAt accepts a normal cube on any horizontal side, not only the one opposite
		// FACING.
		if (!this.canPlaceBlockAt(world, pos)) {
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
			return false;
		}
		return true;
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		// With a half-width of 0.1875, the box is 0.375 wide, 0.2 to 0.8 high and 0.375 deep
		// against the side opposite FACING. Example: EAST spans x 0 to 0.375, and NORTH, the
		// default case, spans z 0.625 to 1.
		float f = 0.1875F;
		switch (world.getBlockStateAt(pos).getValue(FACING)) {
			case EAST:
				this.setBlockBounds(0.0F, 0.2F, 0.5F - f, f * 2.0F, 0.8F, 0.5F + f);
				break;
			case WEST:
				this.setBlockBounds(1.0F - f * 2.0F, 0.2F, 0.5F - f, 1.0F, 0.8F, 0.5F + f);
				break;
			case SOUTH:
				this.setBlockBounds(0.5F - f, 0.2F, 0.0F, 0.5F + f, 0.8F, f * 2.0F);
				break;
			default:
				this.setBlockBounds(0.5F - f, 0.2F, 1.0F - f * 2.0F, 0.5F + f, 0.8F, 1.0F);
		}
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		boolean attached = state.getValue(ATTACHED).booleanValue();
		boolean powered = state.getValue(POWERED).booleanValue();
		// Only an attached or powered hook recalculates. removing is set, so the far hook and the
		// string are updated and this position is not written.
		if (attached || powered) {
			this.calculateState(world, pos, state, true, false, -1, null);
		}
		// A powered hook also notifies its own neighbours and those of the block behind it.
		if (powered) {
			this.notifyNeighbors(world, pos, state.getValue(FACING));
		}
		super.onBlockRemoved(world, pos, state);
	}

	@Override
	public int getWeakPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		// Weak power is 15 on every side while POWERED.
		return state.getValue(POWERED).booleanValue() ? 15 : 0;
	}

	@Override
	public int getStrongPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		// Strong power is 15 only for a dir equal to FACING.
		return !state.getValue(POWERED).booleanValue() ? 0 : (state.getValue(FACING) == dir ? 15 : 0);
	}

	@Override
	public boolean isFlammableFluid() {
		return true;
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT_MIPPED;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// Bits 0 and 1 give FACING's horizontal index, bit 4 ATTACHED and bit 8 POWERED. Meta 13
		// (8 + 4 + 1) is powered and attached, with facing index 1. SUSPENDED is not stored.
		return this.getDefaultState().withProperty(FACING, Direction.byHorizontalIndex(meta & 3)).withProperty(POWERED, Boolean.valueOf((meta & 8) > 0)).withProperty(ATTACHED, Boolean.valueOf((meta & 4) > 0));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		int meta = state.getValue(FACING).getHorizontalIndex();
		if (state.getValue(POWERED).booleanValue()) {
			meta |= 8;
		}
		if (state.getValue(ATTACHED).booleanValue()) {
			meta |= 4;
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING, POWERED, ATTACHED, SUSPENDED);
	}
}
