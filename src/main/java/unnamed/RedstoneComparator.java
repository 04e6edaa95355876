/*
 * Implements a comparator diode. Its output level lives in a ComparatorTileEntity created in
 * onBlockAdded, while facing, MODE and POWERED live in the block state and pack into metadata
 * bits. getInputStrength can replace the plain diode reading with a container's comparator
 * override or the output of a lone item frame two blocks ahead. SUBTRACT mode subtracts the
 * stronger side input from getMaxInputPower; COMPARE mode only uses it to decide POWERED. Neighbor
 * changes reach scheduleDiodeUpdate, which queues a two-tick update. updateTick and right-click
 * both end in updateComparatorState, which stores the new level, flips POWERED and notifies the
 * block behind.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RedstoneComparator extends RedstoneDiode implements ContainerFactory {

	/**
	 * POWERED is stored as meta bit 8 and MODE as bit 4; see getMetaFromState.
	 */
	public static final BooleanProperty POWERED = BooleanProperty.create(StringTable.strings[0x4082 & 0x10a8]);
	public static final EnumProperty<ComparatorMode> MODE = EnumProperty.create(ShaderStrings.strings[0x137a & 0x37e], ComparatorMode.class);

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, facing, MODE, POWERED);
	}

	/**
	 * returns the ID of the items to drop on destruction.
	 */
	@Override
	public Item getItemDropped(BlockState2 state, Random rand, int fortune) {
		return Items.comparator;
	}

	/**
	 * Copies facing, POWERED and MODE onto the default state of Registry.blockComparator, so
	 * swapping instances keeps orientation, mode and flag.
	 */
	@Override
	protected BlockState2 getUnpoweredState(BlockState2 state) {
		Boolean state_ = state.getValue(POWERED);
		ComparatorMode mode = state.getValue(MODE);
		Direction dir = state.getValue(facing);
		return Registry.blockComparator.getDefaultState().withProperty(facing, dir).withProperty(POWERED, state_).withProperty(MODE, mode);
	}

	/**
	 * In SUBTRACT mode the level is input minus the stronger side, floored at 0. For example,
	 * input 10 with sides 4 and 7 gives 3, and input 5 against side 9 gives 0. Otherwise the input
	 * passes through whatever the sides are.
	 */
	private int getOutputSignal(World world, BlockPos pos, BlockState2 state) {
		return state.getValue(MODE) == ComparatorMode.SUBTRACT ? Math.max(this.getInputStrength(world, pos, state) - this.getMaxInputPower(world, pos, state), 0) : this.getInputStrength(world, pos, state);
	}

	@Override
	public void updateTick(World world, BlockPos pos, BlockState2 state, Random rand) {
		// Instances built powered first rewrite the state to the getUnpoweredState block with
		// POWERED forced true, then recompute.
		if (this.powered) {
			world.setBlockState(pos, this.getUnpoweredState(state).withProperty(POWERED, true), 4);
		}

		// Passes the state given to this tick, not the one just written, so MODE and facing come
		// from the scheduled state.
		this.updateComparatorState(world, pos, state);
	}

	/**
	 * Called when the block is right clicked by a player.
	 */
	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player,Direction side, float f1, float f2, float f3) {
		// Players without edit ability get false and nothing changes.
		if (!player.abilities.allowEdit) {
			return false;
		} else {
			// cycle advances MODE to its next value. The sound pitch is 0.55 when the new mode is
			// SUBTRACT and 0.5 otherwise.
			state = state.cycle(MODE);
			world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, ShaderStrings.strings[0x1379 & 0x4b7d], 0.3F, state.getValue(MODE) == ComparatorMode.SUBTRACT ? 0.55F : 0.5F);
			// The cycled state is stored with flag 2 before recomputing, so the world and
			// updateComparatorState both see the new MODE.
			world.setBlockState(pos, state, 2);
			this.updateComparatorState(world, pos, state);
			return true;
		}
	}

	/**
	 * Computes the new level, saves it in the tile entity and keeps the previous one for
	 * comparison. Without a ComparatorTileEntity the previous level counts as 0 and nothing is
	 * stored.
	 */
	private void updateComparatorState(World world, BlockPos pos, BlockState2 state) {
		int outputSignal = this.getOutputSignal(world, pos, state);
		TileEntity tileEntity = world.getTileEntity(pos);
		int signal = 0;

		if (tileEntity instanceof ComparatorTileEntity) {
			ComparatorTileEntity comparator = (ComparatorTileEntity)tileEntity;
			signal = comparator.getOutputSignal();
			comparator.setOutputSignal(outputSignal);
		}

		// POWERED is rechecked and neighbors notified only when the level changed or MODE is
		// COMPARE, so in SUBTRACT mode an unchanged level stops here.
		if (signal != outputSignal || state.getValue(MODE) == ComparatorMode.COMPARE) {
			boolean shouldBePowered = this.shouldBePowered(world, pos, state);
			boolean isPowered = this.isPowered(state);
			// A new state is written only when isPowered and shouldBePowered disagree;
			// notifyNeighbors runs after either branch or neither.
			if (isPowered && !shouldBePowered) {
				world.setBlockState(pos, state.withProperty(POWERED, false), 2);
			} else if (!isPowered && shouldBePowered) {
				world.setBlockState(pos, state.withProperty(POWERED, true), 2);
			}

			this.notifyNeighbors(world, pos, state);
		}
	}

	/**
	 * Emits the level saved in the tile entity rather than recomputing it, so output changes only
	 * after updateComparatorState. With no ComparatorTileEntity it gives 0, and the base class
	 * asks only while powered and on the facing side.
	 */
	@Override
	protected int getWeakPower(WorldView blockAccess, BlockPos pos, BlockState2 state) {
		TileEntity tileEntity = blockAccess.getBlockEntityAt(pos);
		return tileEntity instanceof ComparatorTileEntity ? ((ComparatorTileEntity)tileEntity).getOutputSignal() : 0;
	}

	/**
	 * Input of 15 or more always powers and zero never does. In between, it powers when no side is
	 * powered or the input is at least the stronger side: input 8 with side 8 powers, with side 9
	 * it does not. MODE is not consulted.
	 */
	@Override
	protected boolean shouldBePowered(World world, BlockPos pos, BlockState2 state) {
		int strength = this.getInputStrength(world, pos, state);

		if (strength >= 15) {
			return true;
		} else if (strength == 0) {
			return false;
		} else {
			int maxPowerOnSides = this.getMaxInputPower(world, pos, state);
			return maxPowerOnSides == 0 || strength >= maxPowerOnSides;
		}
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return Items.comparator;
	}

	/**
	 * Returns the state to place, facing away from the placer, unpowered and in compare mode.
	 */
	@Override
	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction direction, float x, float y, float z, int id, LivingEntity placer) {
		return this.getDefaultState().withProperty(facing, placer.getHorizontalFacing().getOpposite()).withProperty(POWERED, false).withProperty(MODE, ComparatorMode.COMPARE);
	}

	/**
	 * Schedules an update if the output signal or the powered state of this comparator needs to change.
	 */
	@Override
	protected void scheduleDiodeUpdate(World world, BlockPos pos, BlockState2 state) {
		int outputSignal;

		// Nothing happens while a tick is already pending here, so repeated neighbor changes fold
		// into one update.
		if (!world.isBlockTickPending(pos, this)) {
			outputSignal = this.getOutputSignal(world, pos, state);
			TileEntity tileEntity = world.getTileEntity(pos);
			int signal = tileEntity instanceof ComparatorTileEntity ? ((ComparatorTileEntity)tileEntity).getOutputSignal() : 0;

			// Queues when the stored level differs from the computed one or POWERED disagrees with
			// shouldBePowered. The delay is always 2, with priority -1 when a diode behind this
			// one has a facing other than the opposite of ours, and 0 otherwise.
			if (outputSignal != signal || this.isPowered(state) != this.shouldBePowered(world, pos, state)) {
				if (this.isAlternatePowered(world, pos, state)) {
					world.scheduleBlockUpdate(pos, this, 2, -1);
				} else {
					world.scheduleBlockUpdate(pos, this, 2, 0);
				}
			}
		}
	}

	/**
	 * Fixed at 2 for every state; the base getDelay returns this as well.
	 */
	@Override
	protected int getTickDelay(BlockState2 state) {
		return 2;
	}

	/**
	 * Returns true if either specified to be powered or the state value is true
	 */
	@Override
	protected boolean isPowered(BlockState2 state) {
		return this.powered || state.getValue(POWERED);
	}

	/**
	 * Passes a block event on to the tile entity at this position.
	 */
	@Override
	public boolean eventReceived(World world, BlockPos pos, BlockState2 state, int eventId, int eventParam) {
		// The superclass result is discarded. True comes back only when a tile entity exists and
		// its receiveEvent accepts the event.
		super.eventReceived(world, pos, state, eventId, eventParam);
		TileEntity tileEntity = world.getTileEntity(pos);
		return tileEntity != null && tileEntity.receiveEvent(eventId, eventParam);
	}

	/**
	 * Convert the blockstate into the correct metadata value
	 */
	@Override
	public int getMetaFromState(BlockState2 state) {
		// Facing index fills the low bits, POWERED adds 8 and SUBTRACT adds 4. For example, index
		// 2, powered, subtract gives 2|8|4 = 14.
		int dir = 0 | state.getValue(facing).getHorizontalIndex();

		if (state.getValue(POWERED)) {
			dir |= 8;
		}

		if (state.getValue(MODE) == ComparatorMode.SUBTRACT) {
			dir |= 4;
		}

		return dir;
	}

	/**
	 * Convert the given metadata into a blockstate for this Block
	 */
	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// Reverses getMetaFromState: meta 14 sets POWERED from bit 8 and SUBTRACT from bit 4. The
		// whole meta is passed to byHorizontalIndex.
		return this.getDefaultState().withProperty(facing, Direction.byHorizontalIndex(meta)).withProperty(POWERED, (meta & 8) > 0).withProperty(MODE, (meta & 4) > 0 ? ComparatorMode.SUBTRACT : ComparatorMode.COMPARE);
	}

	/**
	 * Returns the input strength, preferring a signal read from the block in front or from an item frame beyond it.
	 */
	@Override
	protected int getInputStrength(World world, BlockPos pos, BlockState2 state) {
		// Starts from the diode reading of the block in front. A tile-entity block there replaces
		// it with its comparator override, even when the override is lower.
		int strength = super.getInputStrength(world, pos, state);
		Direction dir = state.getValue(facing);
		BlockPos offsetPos = pos.step(dir);
		Block block = world.getBlockState(offsetPos).getBlock();

		if (block.isTileEntity()) {
			strength = block.getComparatorOverride(world, offsetPos);
		} else if (strength < 15 && block.isBlockNormalCube()) {
			offsetPos = offsetPos.step(dir);
			block = world.getBlockState(offsetPos).getBlock();

			if (block.isTileEntity()) {
				strength = block.getComparatorOverride(world, offsetPos);
			} else if (block.getMaterial() == Material.AIR) {
				ItemFrameEntity stackHolder = this.getItemFrame(world, dir, offsetPos);

				if (stackHolder != null) {
					strength = stackHolder.getAnalogOutput();
				}
			}
		}

		return strength;
	}

	@Override
	public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
		// The superclass call notifies neighbors before the tile entity below is set.
		super.onBlockAdded(world, pos, state);
		// Creates the tile entity that holds the output level. createTileEntity ignores the meta
		// argument.
		world.setTileEntity(pos, this.createTileEntity(world, 0));
	}

	/**
	 * Searches the one-block box at pos for item frames whose horizontal facing equals dir. Zero
	 * or several matches give null, so only a single frame is ever read.
	 */
	private ItemFrameEntity getItemFrame(World world, Direction dir, BlockPos pos) {
		List itemFrameList = world.getEntitiesWithinAABB(ItemFrameEntity.class, new AxisBox((double)pos.getX(), (double)pos.getY(), (double)pos.getZ(), (double)(pos.getX() + 1), (double)(pos.getY() + 1), (double)(pos.getZ() + 1)), new FacingPredicate(this, dir));
		return itemFrameList.size() == 1 ? (ItemFrameEntity)itemFrameList.get(0) : null;
	}

	/**
	 * Mirror of getUnpoweredState, targeting Registry.blockPoweredComparator.
	 */
	@Override
	protected BlockState2 getPoweredState(BlockState2 state) {
		Boolean state_ = state.getValue(POWERED);
		ComparatorMode mode = state.getValue(MODE);
		Direction dir = state.getValue(facing);
		return Registry.blockPoweredComparator.getDefaultState().withProperty(facing, dir).withProperty(POWERED, state_).withProperty(MODE, mode);
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		// Removes the tile entity holding the output level, then notifies the block behind and its
		// neighbors.
		super.onBlockRemoved(world, pos, state);
		world.removeTileEntity(pos);
		this.notifyNeighbors(world, pos, state);
	}

	@Override
	public String getDisplayName() {
		return I18n.translate(ShaderStrings.strings[0x3f8 & ~0x7c83]);
	}

	/**
	 * isPowered selects which instance this is. The default state faces NORTH, unpowered, in
	 * COMPARE mode, and hasTileEntity is set so the block carries a ComparatorTileEntity.
	 */
	public RedstoneComparator(boolean isPowered) {
		super(isPowered);
		this.setDefaultState(stateDefinition.getDefaultState().withProperty(facing, Direction.NORTH).withProperty(POWERED, false).withProperty(MODE, ComparatorMode.COMPARE));
		this.hasTileEntity = true;
	}

	@Override
	public TileEntity createTileEntity(World world, int meta) {
		// world and meta are ignored; each call returns a new ComparatorTileEntity.
		return new ComparatorTileEntity();
	}
}
