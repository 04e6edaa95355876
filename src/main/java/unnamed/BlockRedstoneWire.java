/*
 * Models redstone dust whose stored POWER level, 0 to 15, is recomputed whenever it or a neighbour
 * changes, while its sides are derived on read by getActualState. A recompute reads the wire's own
 * level, power reaching it from blocks with this block's output switched off, and the levels of
 * wire beside it and diagonally up or down. It then stores the result and queues its position and
 * six neighbours. updateSurroundingRedstone notifies every queued position, and each wire told
 * recomputes in turn, so a change spreads step by step until levels stop changing. Placement and
 * removal also notify wire beside and diagonal so it relinks.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Random;
import java.util.Set;

import com.google.common.collect.Sets;

/**
 * Redstone dust. POWER is the strongest signal reaching it, one less per step of wire; each
 * side shows whether it joins a neighbour at its own level (SIDE), climbs the block beside it
 * (UP) or stays bare (NONE). The sides are worked out from the neighbours, never stored.
 */
public class BlockRedstoneWire extends Block {
	public static final EnumProperty<Attach> NORTH = EnumProperty.create(StringTableQ.strings[0x1f3], Attach.class);
	public static final EnumProperty<Attach> EAST = EnumProperty.create(StringTableQ.strings[0x1f4], Attach.class);
	public static final EnumProperty<Attach> SOUTH = EnumProperty.create(StringTableQ.strings[0x1f5], Attach.class);
	public static final EnumProperty<Attach> WEST = EnumProperty.create(StringTableQ.strings[0x1f6], Attach.class);
	@SuppressWarnings("unchecked")
	public static final PropertyKey<Integer> POWER = IntProperty.create(AttributeKeys.strings[0x27c], 0, 15);
	/** Off while the wire reads its neighbours' power, so it does not count its own. */
	private boolean canProvidePower = true;
	/**
	 * Positions to notify once a recompute ends. It is a field on this block object, so every wire
	 * position this instance handles shares it, and updateSurroundingRedstone empties it on each
	 * pass.
	 */
	private final Set<BlockPos> blocksNeedingUpdate = Sets.newHashSet();

	public BlockRedstoneWire() {
		super(Material.AIR_PUSH);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(NORTH, Attach.NONE).withProperty(EAST, Attach.NONE).withProperty(SOUTH, Attach.NONE).withProperty(WEST, Attach.NONE).withProperty(POWER, Integer.valueOf(0)));
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
	}

	@Override
	public BlockState2 getActualState(BlockState2 state, WorldView world, BlockPos pos) {
		return state.withProperty(WEST, this.getAttachPosition(world, pos, Direction.WEST)).withProperty(EAST, this.getAttachPosition(world, pos, Direction.EAST)).withProperty(NORTH, this.getAttachPosition(world, pos, Direction.NORTH)).withProperty(SOUTH, this.getAttachPosition(world, pos, Direction.SOUTH));
	}

	/**
	 * SIDE when the block beside links by canConnectTo, or when it is not a normal cube and
	 * canConnectUpwardsTo accepts the state below it. Otherwise UP when nothing solid covers this
	 * wire, the block beside is a normal cube and canConnectUpwardsTo accepts the state on top of
	 * it; else NONE.
	 */
	private Attach getAttachPosition(WorldView world, BlockPos pos, Direction side) {
		BlockPos beside = pos.step(side);
		Block block = world.getBlockStateAt(beside).getBlock();
		if (!canConnectTo(world.getBlockStateAt(beside), side) && (block.isBlockNormalCube() || !canConnectUpwardsTo(world.getBlockStateAt(beside.down())))) {
			Block above = world.getBlockStateAt(pos.up()).getBlock();
			return !above.isBlockNormalCube() && block.isBlockNormalCube() && canConnectUpwardsTo(world.getBlockStateAt(beside.up())) ? Attach.UP : Attach.NONE;
		}
		return Attach.SIDE;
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

	/** Wire lies on a block with a solid top, or on glowstone. */
	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		return World.canBlockBeSupported(world, pos.down()) || world.getBlockState(pos.down()).getBlock() == Registry.blockGlowstone;
	}

	private BlockState2 updateSurroundingRedstone(World world, BlockPos pos, BlockState2 state) {
		state = this.calculateCurrentChanges(world, pos, pos, state);
		// The queued set is copied and cleared before notifying, because each notice can re-enter
		// this method through neighborChanged and add to the field; iterating the field itself
		// while it grows would fail.
		Set<BlockPos> changed = Sets.newHashSet(this.blocksNeedingUpdate);
		this.blocksNeedingUpdate.clear();
		for (BlockPos at : changed) {
			world.notifyNeighborsOfChange(at, this);
		}
		return state;
	}

	private BlockState2 calculateCurrentChanges(World world, BlockPos pos, BlockPos source, BlockState2 state) {
		// With source equal to pos, as updateSurroundingRedstone passes, the next line reads the
		// wire's own stored level, and every horizontal neighbour counts as a different source.
		int oldPower = state.getValue(POWER).intValue();
		int power = this.getMaxCurrentStrength(world, source, 0);
		// Output is switched off only for this one query, and must be switched back on at once or
		// all wire would give no power.
		this.canProvidePower = false;
		int indirect = world.getStrongestIndirectPower(new PackedVec3(pos));
		this.canProvidePower = true;
		if (indirect > 0 && indirect > power - 1) {
			power = indirect;
		}
		int fromWire = 0;
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			BlockPos beside = pos.step(side);
			// Only X and Z are compared, so a neighbour in the source's column is skipped; with
			// source equal to pos, no neighbour is.
			boolean differentSource = beside.getX() != source.getX() || beside.getZ() != source.getZ();
			if (differentSource) {
				fromWire = this.getMaxCurrentStrength(world, beside, fromWire);
			}
			// Climbing: wire on top of a solid block beside is read when nothing solid covers this
			// wire, and wire below a non-solid block beside is read for the step down.
			if (world.getBlockState(beside).getBlock().isBlockNormalCube() && !world.getBlockState(pos.up()).getBlock().isBlockNormalCube()) {
				if (differentSource && pos.getY() >= source.getY()) {
					fromWire = this.getMaxCurrentStrength(world, beside.up(), fromWire);
				}
			} else if (!world.getBlockState(beside).getBlock().isBlockNormalCube() && differentSource && pos.getY() <= source.getY()) {
				fromWire = this.getMaxCurrentStrength(world, beside.down(), fromWire);
			}
		}
		// Example: a lone wire at level 5 with nothing feeding it keeps 5 as power and 0 from
		// wire, so it drops to 4, and each recompute it triggers lowers it again until 0. A wire
		// at level 3 beside wire at 10 gets 9.
		if (fromWire > power) {
			power = fromWire - 1;
		} else if (power > 0) {
			--power;
		} else {
			power = 0;
		}
		// Power from blocks wins when it is at least one less than the wire result, so a
		// neighbouring source at 15 gives 15 here, not 14.
		if (indirect > power - 1) {
			power = indirect;
		}
		if (oldPower != power) {
			state = state.withProperty(POWER, Integer.valueOf(power));
			// The state is written only while this block is still at pos; during removal it is
			// gone, yet its neighbours are still queued so they recompute.
			if (world.getBlockState(pos).getBlock() == this) {
				world.setBlockState(pos, state, 2);
			}
			this.blocksNeedingUpdate.add(pos);
			for (Direction dir : Direction.values()) {
				this.blocksNeedingUpdate.add(pos.step(dir));
			}
		}
		return state;
	}

	/** Tells the wire at pos and its neighbours that something changed. */
	private void notifyWireNeighborsOfStateChange(World world, BlockPos pos) {
		if (world.getBlockState(pos).getBlock() == this) {
			world.notifyNeighborsOfChange(pos, this);
			for (Direction dir : Direction.values()) {
				world.notifyNeighborsOfChange(pos.step(dir), this);
			}
		}
	}

	@Override
	public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
		if (!world.isRemote) {
			// The level is set first, then the blocks above and below and the wire around are
			// told, so they see the new wire and its level.
			this.updateSurroundingRedstone(world, pos, state);
			for (Direction dir : EnumSet.of(Direction.UP, Direction.DOWN)) {
				world.notifyNeighborsOfChange(pos.step(dir), this);
			}
			this.notifyAround(world, pos);
		}
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		// This runs after the parent removal, so the recompute finds no wire at pos and reads 0
		// from it, and the queued neighbours drop their levels in turn.
		super.onBlockRemoved(world, pos, state);
		if (!world.isRemote) {
			for (Direction dir : Direction.values()) {
				world.notifyNeighborsOfChange(pos.step(dir), this);
			}
			this.updateSurroundingRedstone(world, pos, state);
			this.notifyAround(world, pos);
		}
	}

	private void notifyAround(World world, BlockPos pos) {
		// First the wire directly beside on each side, then on each side the wire one step up
		// where the block beside is a normal cube, or one step down where it is not, matching the
		// climbing links the recompute reads.
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			this.notifyWireNeighborsOfStateChange(world, pos.step(side));
		}
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			BlockPos beside = pos.step(side);
			if (world.getBlockState(beside).getBlock().isBlockNormalCube()) {
				this.notifyWireNeighborsOfStateChange(world, beside.up());
			} else {
				this.notifyWireNeighborsOfStateChange(world, beside.down());
			}
		}
	}

	private int getMaxCurrentStrength(World world, BlockPos pos, int strength) {
		// Gives the larger of the running maximum and the level of wire at pos; any other block
		// leaves the maximum unchanged.
		if (world.getBlockState(pos).getBlock() != this) {
			return strength;
		}
		int power = world.getBlockState(pos).getValue(POWER).intValue();
		return power > strength ? power : strength;
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		if (!world.isRemote) {
			// When support is lost the dust drops and the block is cleared with flag 3 instead of
			// recomputing.
			if (this.canPlaceBlockAt(world, pos)) {
				this.updateSurroundingRedstone(world, pos, state);
			} else {
				this.dropBlockAsItem(world, pos, state, 0);
				world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
			}
		}
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.redstone;
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return Items.redstone;
	}

	@Override
	public int getStrongPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		return !this.canProvidePower ? 0 : this.getWeakPower(world, pos, state, dir);
	}

	/** The power, given on top and to the sides the wire points or runs into. */
	@Override
	public int getWeakPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		if (!this.canProvidePower) {
			return 0;
		}
		// Level 0 gives nothing; UP gets the full level and DOWN none. With no side linking, the
		// wire powers every horizontal side; otherwise it powers only a side it links toward whose
		// two perpendicular sides are both unlinked. Example: linked east and west, EAST and WEST
		// get the level; linked east and north, EAST gets 0 because north is perpendicular.
		int power = state.getValue(POWER).intValue();
		if (power == 0) {
			return 0;
		}
		if (dir == Direction.UP) {
			return power;
		}
		EnumSet<Direction> sides = EnumSet.noneOf(Direction.class);
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			if (this.isPowerSourceAt(world, pos, side)) {
				sides.add(side);
			}
		}
		if (dir.isHorizontal() && sides.isEmpty()) {
			return power;
		}
		if (sides.contains(dir) && !sides.contains(dir.rotateYCCW()) && !sides.contains(dir.rotateY())) {
			return power;
		}
		return 0;
	}

	private boolean isPowerSourceAt(WorldView world, BlockPos pos, Direction side) {
		BlockPos beside = pos.step(side);
		BlockState2 state = world.getBlockStateAt(beside);
		Block block = state.getBlock();
		boolean cube = block.isBlockNormalCube();
		boolean coveredAbove = world.getBlockStateAt(pos.up()).getBlock().isBlockNormalCube();
		// True when wire is reached by climbing the solid block beside, when the block beside
		// links by canConnectTo, when it is a powered repeater whose facing equals this side, or
		// when wire lies below a non-solid block beside.
		return !coveredAbove && cube && canConnectUpwardsTo(world, beside.up()) || canConnectTo(state, side) || block == Registry.blockPoweredRepeater && state.getValue(FacingBlock.facing) == side || !cube && canConnectUpwardsTo(world, beside.down());
	}

	protected static boolean canConnectUpwardsTo(WorldView world, BlockPos pos) {
		return canConnectUpwardsTo(world.getBlockStateAt(pos));
	}

	protected static boolean canConnectUpwardsTo(BlockState2 state) {
		// Passing no side makes the final check in canConnectTo false, so only its wire and
		// repeater checks can hold for links up and down.
		return canConnectTo(state, null);
	}

	/** Wire joins wire, a repeater end-on, and any power source. */
	protected static boolean canConnectTo(BlockState2 state, Direction side) {
		Block block = state.getBlock();
		if (block == Registry.blockRedstoneWire) {
			return true;
		}
		if (block instanceof RedstoneRepeater) {
			Direction facing = state.getValue(FacingBlock.facing);
			return facing == side || facing.getOpposite() == side;
		}
		// Any other block links only when a side is given and its isFlammableFluid answer is true.
		return block.isFlammableFluid() && side != null;
	}

	@Override
	public boolean isFlammableFluid() {
		return this.canProvidePower;
	}

	/** Dark red at power 0 up to bright red at 15. */
	private int colorMultiplier(int power) {
		// Example: power 15 gives red 1.0, green 0.2 and blue below 0, so 255, 51 and 0; power 0
		// is set to red 0.3, about 76, with no green or blue. The top byte sets alpha to 255.
		float f = power / 15.0F;
		float red = f * 0.6F + 0.4F;
		if (power == 0) {
			red = 0.3F;
		}
		float green = f * f * 0.7F - 0.5F;
		float blue = f * f * 0.6F - 0.7F;
		if (green < 0.0F) {
			green = 0.0F;
		}
		if (blue < 0.0F) {
			blue = 0.0F;
		}
		int r = MathHelper.clamp((int)(red * 255.0F), 0, 255);
		int g = MathHelper.clamp((int)(green * 255.0F), 0, 255);
		int b = MathHelper.clamp((int)(blue * 255.0F), 0, 255);
		return -16777216 | r << 16 | g << 8 | b;
	}

	@Override
	public int getColorMultiplier(WorldView world, BlockPos pos, int i) {
		BlockState2 state = world.getBlockStateAt(pos);
		// Falls back to the parent colour when the block at pos is no longer wire.
		return state.getBlock() != this ? super.getColorMultiplier(world, pos, i) : this.colorMultiplier(state.getValue(POWER).intValue());
	}

	@Override
	public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random random) {
		int power = state.getValue(POWER).intValue();
		if (power != 0) {
			// Particles appear only while powered, within 0.1 of the block centre on X and Z, at
			// the dust's 0.0625 top.
			double x = pos.getX() + 0.5D + (random.nextFloat() - 0.5D) * 0.2D;
			double y = (double)(pos.getY() + 0.0625F);
			double z = pos.getZ() + 0.5D + (random.nextFloat() - 0.5D) * 0.2D;
			world.spawnParticle(ParticleType.REDSTONE, x, y, z, 0.0D, 0.0D, 0.0D, new int[0]);
		}
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// The meta is the power level itself, 0 to 15; the side properties are not stored.
		return this.getDefaultState().withProperty(POWER, Integer.valueOf(meta));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(POWER).intValue();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, NORTH, EAST, SOUTH, WEST, POWER);
	}

	/** How one side of the wire is drawn. */
	public static enum Attach implements Nameable {
		UP(StringTableQ.strings[0x32]),
		SIDE(AttributeKeys.strings[0x3bb]),
		NONE(StringTableQ.strings[0x36]);

		private final String name;

		private Attach(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return this.name;
		}

		@Override
		public String toString() {
			return this.name;
		}
	}
}
