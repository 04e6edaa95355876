package unnamed;

import java.util.Random;

/**
 * Base for diodes. The powered flag is fixed per block instance, so switching on or off replaces
 * the block with the getUnpoweredState or getPoweredState block.
 */
public abstract class RedstoneDiode extends FacingBlock {
	/** Whether this redstone diode is powered. */
	protected final boolean powered;

    @Override
    public boolean isSolid() {
        return false;
    }

	/**
	 * Reads power from the block in the facing direction. At 15 or more it returns at once;
	 * otherwise a blockRedstoneWire there may raise it to its BlockRedstoneWire.POWER value.
	 */
	protected int getInputStrength(World world, BlockPos pos, BlockState2 state) {
		Direction dir = state.getValue(facing);
		PackedVec3 pos2 = pos.step(dir);
		int strength = world.getSidePower(pos2, dir);

		if (strength >= 15) {
			return strength;
		} else {
			BlockState2 state2 = world.getBlockState(pos2);
			return Math.max(strength, state2.getBlock() == Registry.blockRedstoneWire ? state2.getValue(BlockRedstoneWire.POWER).intValue() : 0);
		}
	}

	/**
	 * Notifies the block behind this diode and that block's neighbors.
	 */
	protected void notifyNeighbors(World world, BlockPos pos, BlockState2 state) {
		Direction dir = state.getValue(facing);
		// The output side is opposite the facing. That block is notified, then its neighbors
		// except the one back toward this diode.
		BlockPos frontPos = pos.step(dir.getOpposite());
		world.notifyNeighbor(pos.step(dir.getOpposite()), this);
		world.notifyNeighborsExcept(frontPos, this, dir);
	}

	/**
	 * Returns the signal strength this diode outputs while powered.
	 */
	protected int getWeakPower(WorldView reader, BlockPos pos, BlockState2 state) {
		return 15;
	}

	/**
	 * Returns the weak power emitted on the specified side.
	 */
	@Override
	public int getWeakPower(WorldView reader, BlockPos pos, BlockState2 state, Direction side) {
		// Emits only when powered, and only on the side equal to facing; every other side gets 0.
		return !this.isPowered(state) ? 0 : (state.getValue(FacingBlock.facing) == side ? this.getWeakPower(reader, pos, state) : 0);
	}

	@Override
	public void onBlockDestroyed(World world, BlockPos pos, BlockState2 state) {
		// Powered instances also notify the neighbors of each adjacent block.
		if (this.powered) {
			for (Direction dir : Direction.values()) {
				world.notifyNeighborsOfChange(pos.step(dir), this);
			}
		}

		super.onBlockDestroyed(world, pos, state);
	}

	/**
	 * The stronger of the two sides perpendicular to facing; 0 when neither side connects.
	 */
	protected int getMaxInputPower(WorldView blockAccess, BlockPos pos, BlockState2 state) {
		Direction dir = state.getValue(FacingBlock.facing);
		Direction sideA = dir.rotateLeft();
		Direction sideB = dir.rotateRight();
		return Math.max(this.getPowerOnSide(blockAccess, pos.step(sideA), sideA), this.getPowerOnSide(blockAccess, pos.step(sideB), sideB));
	}

	/**
	 * The type of render function that is called for this block
	 */
	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.MODEL;
	}

	/**
	 * Whether this block can stay at the given position.
	 */
	public boolean canStay(World world, BlockPos pos) {
		// Needs a solid top on the block below, the same check canPlace uses.
		return World.canBlockBeSupported(world, pos.down());
	}

	/**
	 * Whether the given block belongs to a repeater or a comparator.
	 */
	public static boolean isDiode(Block block) {
		return Registry.blockRepeater.isSameDiodeType(block) || Registry.blockComparator.isSameDiodeType(block);
	}

	/**
	 * Returns the state to place, facing away from the placer.
	 */
	@Override
	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction dir, float x, float y, float z, int id, LivingEntity placer) {
		return this.getDefaultState().withProperty(facing, placer.getHorizontalFacing().getOpposite());
	}

	protected boolean shouldBePowered(World world, BlockPos pos, BlockState2 state) {
		return this.getInputStrength(world, pos, state) > 0;
	}

	/**
	 * Returns the strong power emitted on the specified side.
	 */
	@Override
	public int getStrongPower(WorldView reader, BlockPos pos, BlockState2 state, Direction side) {
		// Strong power equals weak power on every side.
		return this.getWeakPower(reader, pos, state, side);
	}

	@Override
	public void updateTick(World world, BlockPos pos, BlockState2 state, Random rand) {
		// Locked diodes ignore ticks entirely.
		if (!this.isLocked(world, pos, state)) {
			boolean shouldBePowered = this.shouldBePowered(world, pos, state);

			// A powered instance that has lost its input switches to the getUnpoweredState block.
			if (this.powered && !shouldBePowered) {
				world.setBlockState(pos, this.getUnpoweredState(state), 2);
			} else if (!this.powered) {
				// An unpowered instance switches to the getPoweredState block, and reschedules
				// that block if the input is gone.
				world.setBlockState(pos, this.getPoweredState(state), 2);

				if (!shouldBePowered) {
					world.scheduleBlockUpdate(pos, this.getPoweredState(state).getBlock(), this.getDelay(state), -1);
				}
			}
		}
	}

	protected void scheduleDiodeUpdate(World world, BlockPos pos, BlockState2 state) {
		if (!this.isLocked(world, pos, state)) {
			boolean shouldBePowered = this.shouldBePowered(world, pos, state);

			// Schedules only when the instance's powered flag disagrees with its input, and never
			// while a tick is pending.
			if ((this.powered && !shouldBePowered || !this.powered && shouldBePowered) && !world.isBlockTickPending(pos, this)) {
				// Priority is -3 when isAlternatePowered, -2 for powered instances and -1
				// otherwise.
				int priority = -1;

				if (this.isAlternatePowered(world, pos, state)) {
					priority = -3;
				} else if (this.powered) {
					priority = -2;
				}

				world.scheduleBlockUpdate(pos, this, this.getTickDelay(state), priority);
			}
		}
	}

	protected boolean canConnectTo(Block block) {
		return block.isFlammableFluid();
	}

	protected int getDelay(BlockState2 state) {
		return this.getTickDelay(state);
	}

	/**
	 * Whether this block can be placed at the given location or not
	 */
	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		return World.canBlockBeSupported(world, pos.down()) && super.canPlaceBlockAt(world, pos);
	}

	/**
	 * Reschedules the diode if it can stay; otherwise drops it, removes it and notifies all neighbors.
	 */
	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		if (this.canStay(world, pos)) {
			this.scheduleDiodeUpdate(world, pos, state);
		} else {
			// Without support the diode drops as an item, becomes air, and notifies every
			// neighbor.
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockToAir(pos);

			for (Direction dir : Direction.values()) {
				world.notifyNeighborsOfChange(pos.step(dir), this);
			}
		}
	}

	@Override
	public boolean isSameBlock(Block block) {
		return this.isSameDiodeType(block);
	}

	public boolean isSameDiodeType(Block block) {
		// Matches either the on block or the off block, both taken from the default state.
		return block == this.getPoweredState(this.getDefaultState()).getBlock() || block == this.getUnpoweredState(this.getDefaultState()).getBlock();
	}

	public boolean isAlternatePowered(World world, BlockPos pos, BlockState2 state) {
		Direction dir = state.getValue(FacingBlock.facing);
		Direction opposite = dir.getOpposite();
		BlockPos offsetPos = pos.step(opposite);
		// True when the block on the output side is a diode that is not facing back toward this
		// one.
		return isDiode(world.getBlockState(offsetPos).getBlock()) && world.getBlockState(offsetPos).getValue(FacingBlock.facing) != opposite;
	}

	/**
	 * Returns whether this diode is powered.
	 */
	protected boolean isPowered(BlockState2 state) {
		return this.powered;
	}

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isFlammableFluid() {
        return true;
    }

	protected abstract int getTickDelay(BlockState2 state);

	@Override
	public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
		this.notifyNeighbors(world, pos, state);
	}

	public boolean isLocked(WorldView blockAccess, BlockPos pos, BlockState2 state) {
		return false;
	}

	protected int getPowerOnSide(WorldView blockAccess, BlockPos pos, Direction side) {
		BlockState2 state = blockAccess.getBlockStateAt(pos);
		Block block = state.getBlock();

		// Blocks that do not connect give 0, blockRedstoneWire gives its POWER value, and others
		// give getLightAt on that side.
		return !this.canConnectTo(block) ? 0 : (block == Registry.blockRedstoneWire ? state.getValue(BlockRedstoneWire.POWER).intValue(): blockAccess.getLightAt(pos, side));
	}

	protected abstract BlockState2 getPoweredState(BlockState2 state);

	protected abstract BlockState2 getUnpoweredState(BlockState2 state);

	/** If the block should connect to the specified side of the neighboring off-set block */
	@Override
	public boolean isSideSolid(WorldView reader, BlockPos pos, Direction dir) {
		return dir.getAxis() != Axis.Y;
	}

	@Override
	public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity entity, ItemStack stack) {
		// Schedules a 1-tick update while input is present.
		if (this.shouldBePowered(world, pos, state)) {
			world.scheduleUpdate(pos, this, 1);
		}
	}

	protected RedstoneDiode(boolean powered) {
		super(Material.AIR_PUSH);
		this.powered = powered;
		// A full-width box 0.125 high.
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
	}

	/**
	 * Random ticks do nothing for diodes.
	 */
	@Override
	public void randomTick(World world, BlockPos pos, BlockState2 state, Random rand) {}
}
