/*
 * Keeps a line of string in step with the hooks that hold it. Placement records in SUSPENDED
 * whether the block below can support it, and neighborChanged drops the string once that answer
 * changes. An entity touching unpowered string starts updateState. updateState sets POWERED,
 * passes the new state to the hooks through notifyHook and reschedules itself until no entity is
 * left. Removal also reaches the hooks through notifyHook, which hands the state on to
 * BlockTripWireHook.calculateState. Only the four stored flags go into the meta.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Tripwire string. An entity in it powers it, and the hooks at its ends see that; ATTACHED marks
 * string hooked at both ends, DISARMED string cut with shears, SUSPENDED string not lying on a
 * solid block. The four side flags show where string or a hook lies beside it.
 */
public class BlockTripWire extends Block {
	public static final BooleanProperty POWERED = BooleanProperty.create(StringTable.strings[0x80]);
	public static final BooleanProperty SUSPENDED = BooleanProperty.create(ShaderStrings.strings[0x280]);
	public static final BooleanProperty ATTACHED = BooleanProperty.create(AttributeKeys.strings[0x3bc]);
	public static final BooleanProperty DISARMED = BooleanProperty.create(AttributeKeys.strings[0x3bd]);
	/**
	 * The side flags have no meta bits; getActualState fills them from isConnectedTo each time.
	 */
	public static final BooleanProperty NORTH = BooleanProperty.create(StringTableQ.strings[0x1f3]);
	public static final BooleanProperty EAST = BooleanProperty.create(StringTableQ.strings[0x1f4]);
	public static final BooleanProperty SOUTH = BooleanProperty.create(StringTableQ.strings[0x1f5]);
	public static final BooleanProperty WEST = BooleanProperty.create(StringTableQ.strings[0x1f6]);

	public BlockTripWire() {
		super(Material.AIR_PUSH);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(POWERED, Boolean.FALSE).withProperty(SUSPENDED, Boolean.FALSE).withProperty(ATTACHED, Boolean.FALSE).withProperty(DISARMED, Boolean.FALSE).withProperty(NORTH, Boolean.FALSE).withProperty(EAST, Boolean.FALSE).withProperty(SOUTH, Boolean.FALSE).withProperty(WEST, Boolean.FALSE));
		// These are starting bounds; setBlockBoundsBasedOnState replaces them from the state at
		// the position.
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.15625F, 1.0F);
		this.setTickRandomly(true);
	}

	@Override
	public BlockState2 getActualState(BlockState2 state, WorldView world, BlockPos pos) {
		return state.withProperty(NORTH, Boolean.valueOf(isConnectedTo(world, pos, state, Direction.NORTH))).withProperty(EAST, Boolean.valueOf(isConnectedTo(world, pos, state, Direction.EAST))).withProperty(SOUTH, Boolean.valueOf(isConnectedTo(world, pos, state, Direction.SOUTH))).withProperty(WEST, Boolean.valueOf(isConnectedTo(world, pos, state, Direction.WEST)));
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		// There is no collision box, so entities are not stopped by the string.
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
	public BlockRenderType getRenderType() {
		return BlockRenderType.TRANSLUCENT;
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.string;
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return Items.string;
	}

	/** String that no longer lies on what it lay on when placed drops. */
	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		boolean suspended = state.getValue(SUSPENDED).booleanValue();
		// This is recomputed the same way onBlockAdded stored SUSPENDED, so a mismatch means
		// support below appeared or went. Example: string placed on a supporting block stores
		// false. If that block is removed, this becomes true, the two differ, and the string drops
		// and turns to air.
		boolean onSolid = !World.canBlockBeSupported(world, pos.down());
		if (suspended != onSolid) {
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
		}
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		BlockState2 state = world.getBlockStateAt(pos);
		boolean attached = state.getValue(ATTACHED).booleanValue();
		boolean suspended = state.getValue(SUSPENDED).booleanValue();
		// There are three heights. On support the box is 0.09375 high. Suspended but not attached,
		// it is 0.5 high. Suspended and attached, it is a thin band from 0.0625 to 0.15625.
		if (!suspended) {
			this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.09375F, 1.0F);
		} else if (!attached) {
			this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
		} else {
			this.setBlockBounds(0.0F, 0.0625F, 0.0F, 1.0F, 0.15625F, 1.0F);
		}
	}

	@Override
	public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
		// SUSPENDED is fixed here at placement, and neighborChanged compares against it later. The
		// state is written before notifyHook, so the hooks are told the stored value.
		state = state.withProperty(SUSPENDED, Boolean.valueOf(!World.canBlockBeSupported(world, pos.down())));
		world.setBlockState(pos, state, 3);
		this.notifyHook(world, pos, state);
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		// The state handed on claims POWERED true. calculateState counts it as power unless it is
		// DISARMED, so breaking string in an attached line without DISARMED set reads as powered.
		this.notifyHook(world, pos, state.withProperty(POWERED, Boolean.TRUE));
	}

	/** Shears disarm the string before it breaks, so the hooks do not fire. */
	@Override
	public void onBlockHarvested(World world, BlockPos pos, BlockState2 state, PlayerEntity player) {
		// This acts only on the server and only for shears in hand. It writes DISARMED without
		// calling notifyHook.
		if (!world.isRemote && player.getHeldItem() != null && player.getHeldItem().getItem() == Items.SHEARS) {
			world.setBlockState(pos, state.withProperty(DISARMED, Boolean.TRUE), 4);
		}
	}

	/** Tells the hook at each end of the line (up to 42 blocks away) that the string changed. */
	private void notifyHook(World world, BlockPos pos, BlockState2 state) {
		// The search runs south and then west from the string, with i from 1 to 41, the same range
		// as calculateState's walk.
		for (Direction dir : new Direction[] {Direction.SOUTH, Direction.WEST}) {
			for (int i = 1; i < 42; ++i) {
				BlockPos at = pos.scaledOffset(dir, i);
				BlockState2 found = world.getBlockState(at);
				if (found.getBlock() == Registry.blockDaylightSensor) {
					// A hook block counts only if it faces back along the search; calculateState
					// then gets distance i as changedAt, plus the string's new state. Example: a
					// hook three blocks south, facing north, gets changedAt 3. Any hook block ends
					// that direction's search, whichever way it faces.
					if (found.getValue(BlockTripWireHook.FACING) == dir.getOpposite()) {
						((BlockTripWireHook) Registry.blockDaylightSensor).calculateState(world, at, found, false, true, i, state);
					}
					break;
				}
				// Any block that is neither a hook nor this string also ends the search, so only
				// an unbroken run reaches a hook.
				if (found.getBlock() != this) {
					break;
				}
			}
		}
	}

	@Override
	public void onEntityCollided(World world, BlockPos pos, BlockState2 state, Entity entity) {
		if (!world.isRemote) {
			// Only unpowered string starts a check here; while the string is powered, the
			// scheduled updateTick takes over.
			if (!state.getValue(POWERED).booleanValue()) {
				this.updateState(world, pos);
			}
		}
	}

	@Override
	public void randomTick(World world, BlockPos pos, BlockState2 state, Random random) {
	}

	@Override
	public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
		// POWERED is read from the world, not from the passed state, so a tick that arrives after
		// the string has unpowered does nothing.
		if (!world.isRemote && world.getBlockState(pos).getValue(POWERED).booleanValue()) {
			this.updateState(world, pos);
		}
	}

	/** POWERED follows whether an entity is in the string; while it is, the check repeats. */
	private void updateState(World world, BlockPos pos) {
		BlockState2 state = world.getBlockState(pos);
		boolean was = state.getValue(POWERED).booleanValue();
		// The box searched is this block's current bounds moved to pos.
		List<Entity> inside = world.getEntitiesInBox(null, new AxisBox(pos.getX() + this.minX, pos.getY() + this.minY, pos.getZ() + this.minZ, pos.getX() + this.maxX, pos.getY() + this.maxY, pos.getZ() + this.maxZ));
		boolean now = false;
		for (Entity entity : inside) {
			// One entity for which doesEntityNotTriggerPressurePlate is false is enough; the rest
			// are not looked at.
			if (!entity.doesEntityNotTriggerPressurePlate()) {
				now = true;
				break;
			}
		}
		// The world and the hooks are touched only when POWERED changes.
		if (now != was) {
			state = state.withProperty(POWERED, Boolean.valueOf(now));
			world.setBlockState(pos, state, 3);
			this.notifyHook(world, pos, state);
		}
		// Rescheduling while anything is inside is what lets the string unpower. Once the entity
		// leaves, the next check finds now false, writes it, tells the hooks and schedules nothing
		// more.
		if (now) {
			world.scheduleUpdate(pos, this, this.tickRate(world));
		}
	}

	/** String beside the string, or a hook facing it. */
	public static boolean isConnectedTo(WorldView world, BlockPos pos, BlockState2 state, Direction side) {
		BlockState2 beside = world.getBlockStateAt(pos.step(side));
		Block block = beside.getBlock();
		// A hook block connects only when it faces back toward this string.
		if (block == Registry.blockDaylightSensor) {
			return beside.getValue(BlockTripWireHook.FACING) == side.getOpposite();
		}
		if (block == Registry.blockGrass) {
			// A Registry.blockGrass neighbour connects only when its SUSPENDED matches. String on
			// support and suspended string side by side therefore show no link. Any other block
			// never connects.
			return state.getValue(SUSPENDED) == beside.getValue(SUSPENDED);
		}
		return false;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// Bits 1, 2, 4 and 8 give POWERED, SUSPENDED, ATTACHED and DISARMED; meta 5 gives POWERED
		// and ATTACHED. The side flags stay at their default of false until getActualState fills
		// them.
		return this.getDefaultState().withProperty(POWERED, Boolean.valueOf((meta & 1) > 0)).withProperty(SUSPENDED, Boolean.valueOf((meta & 2) > 0)).withProperty(ATTACHED, Boolean.valueOf((meta & 4) > 0)).withProperty(DISARMED, Boolean.valueOf((meta & 8) > 0));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		// This is the inverse of getStateFromMeta: each set flag adds its bit, so POWERED together
		// with DISARMED gives 9.
		int meta = 0;
		if (state.getValue(POWERED).booleanValue()) {
			meta |= 1;
		}
		if (state.getValue(SUSPENDED).booleanValue()) {
			meta |= 2;
		}
		if (state.getValue(ATTACHED).booleanValue()) {
			meta |= 4;
		}
		if (state.getValue(DISARMED).booleanValue()) {
			meta |= 8;
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, POWERED, SUSPENDED, ATTACHED, DISARMED, NORTH, EAST, WEST, SOUTH);
	}
}
