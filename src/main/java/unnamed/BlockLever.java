/*
 * Implements a lever whose state is an Orientation (the attached face plus, on a floor or ceiling,
 * the axis) and a POWERED flag, stored as three orientation bits and one power bit. Placement
 * picks an orientation from the clicked face and falls back to other supported faces. A neighbour
 * update removes the lever once its support is no longer a normal cube. Using it flips POWERED on
 * the server, then notifies the neighbours of both the lever and its support so the power is read
 * again.
 */
package unnamed;

/**
 * Lever: sits on a face of a full solid block and toggles a redstone signal of 15 on use. It
 * powers the block it is attached to strongly and its other neighbours weakly.
 */
public class BlockLever extends Block {
	public static final EnumProperty<Orientation> FACING = EnumProperty.create(StringTableQ.strings[0xcb], Orientation.class);
	public static final BooleanProperty POWERED = BooleanProperty.create(StringTable.strings[0x80]);

	protected BlockLever() {
		super(Material.AIR_PUSH);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Orientation.NORTH).withProperty(POWERED, Boolean.FALSE));
		this.setCreativeTab(Category.THIRD);
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		// Returning null gives the lever no collision box.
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

	/** The lever hangs on the block behind the clicked face, which must be a normal cube. */
	@Override
	public boolean canPlaceOnSide(World world, BlockPos pos, Direction dir) {
		// dir is the clicked face, so the support is one step against it. Clicking the top of a
		// block gives dir UP, which checks the block below.
		return world.getBlockState(pos.step(dir.getOpposite())).getBlock().isNormalCube();
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		// Placement is allowed if any of the six faces would have a support.
		for (Direction dir : Direction.values()) {
			if (this.canPlaceOnSide(world, pos, dir)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction dir, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
		// Tries the clicked face, then each horizontal side other than it, then the floor. A
		// ceiling orientation is reached only through the clicked face being DOWN. With no support
		// at all, the default NORTH facing is kept.
		BlockState2 state = this.getDefaultState().withProperty(POWERED, Boolean.FALSE);
		if (this.canPlaceOnSide(world, pos, dir)) {
			return state.withProperty(FACING, Orientation.forFacings(dir, placer.getHorizontalFacing()));
		}
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			if (side != dir && this.canPlaceOnSide(world, pos, side)) {
				return state.withProperty(FACING, Orientation.forFacings(side, placer.getHorizontalFacing()));
			}
		}
		// Same test as canPlaceOnSide with UP: a normal cube below gives a floor lever whose axis
		// comes from the placer's facing.
		return world.getBlockState(pos.down()).getBlock().isNormalCube() ? state.withProperty(FACING, Orientation.forFacings(Direction.UP, placer.getHorizontalFacing())) : state;
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		Direction facing = state.getValue(FACING).getFacing();
		// The stored orientation, not a clicked face, is used to recheck the support. A lost
		// support drops the lever as an item and replaces it with air.
		if (!this.canPlaceOnSide(world, pos, facing)) {
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
		}
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		// f is 3/16, so wall boxes are 0.375 wide, 0.375 deep from the wall and run from height
		// 0.2 to 0.8. For example, EAST points away from a support to the west and occupies x 0 to
		// 0.375.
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
			case NORTH:
				this.setBlockBounds(0.5F - f, 0.2F, 1.0F - f * 2.0F, 0.5F + f, 0.8F, 1.0F);
				break;
			case UP_Z:
			case UP_X:
				this.setBlockBounds(0.25F, 0.0F, 0.25F, 0.75F, 0.6F, 0.75F);
				break;
			// DOWN_X and DOWN_Z hang from the ceiling and cover y 0.4 up to 1.
			default:
				this.setBlockBounds(0.25F, 0.4F, 0.25F, 0.75F, 1.0F, 0.75F);
		}
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		if (world.isRemote) {
			return true;
		}
		// The new state is written before any notification, so neighbours read the updated power.
		state = state.withProperty(POWERED, Boolean.valueOf(!state.getValue(POWERED).booleanValue()));
		world.setBlockState(pos, state, 3);
		// Pitch is 0.6 when switching on and 0.5 when switching off.
		world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, ShaderStrings.strings[0x379], 0.3F, state.getValue(POWERED).booleanValue() ? 0.6F : 0.5F);
		world.notifyNeighborsOfChange(pos, this);
		// Also updates the neighbours of the support block, the block behind the lever, so they
		// see the change as well.
		world.notifyNeighborsOfChange(pos.step(state.getValue(FACING).getFacing().getOpposite()), this);
		return true;
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		// Only a powered lever has a signal to withdraw, so only then are both areas told.
		if (state.getValue(POWERED).booleanValue()) {
			world.notifyNeighborsOfChange(pos, this);
			world.notifyNeighborsOfChange(pos.step(state.getValue(FACING).getFacing().getOpposite()), this);
		}
		super.onBlockRemoved(world, pos, state);
	}

	@Override
	public int getWeakPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		// While the lever is on, weak power is 15 towards every side.
		return state.getValue(POWERED).booleanValue() ? 15 : 0;
	}

	@Override
	public int getStrongPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		// Strong power is given only when dir matches the orientation's facing. A floor lever
		// (facing UP) answers 15 for UP and 0 for every other direction.
		return !state.getValue(POWERED).booleanValue() ? 0 : (state.getValue(FACING).getFacing() == dir ? 15 : 0);
	}

	@Override
	public boolean isFlammableFluid() {
		return true;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// Bits 0-2 give the orientation and bit 3 gives POWERED. For example, meta 13 (8+5) gives
		// a powered UP_Z lever.
		return this.getDefaultState().withProperty(FACING, Orientation.byMetadata(meta & 7)).withProperty(POWERED, Boolean.valueOf((meta & 8) > 0));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		int meta = state.getValue(FACING).getMetadata();
		if (state.getValue(POWERED).booleanValue()) {
			meta |= 8;
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING, POWERED);
	}

	/**
	 * Which face the lever hangs on; a lever on a floor or ceiling also keeps the axis it lies
	 * along.
	 */
	public static enum Orientation implements Nameable {
		/**
		 * Each constant's meta equals its ordinal, which byMetadata relies on when it indexes
		 * values() by meta.
		 */
		DOWN_X(0, DialogMessages.strings[0xaf], Direction.DOWN),
		EAST(1, StringTableQ.strings[0x1f4], Direction.EAST),
		WEST(2, StringTableQ.strings[0x1f6], Direction.WEST),
		SOUTH(3, StringTableQ.strings[0x1f5], Direction.SOUTH),
		NORTH(4, StringTableQ.strings[0x1f3], Direction.NORTH),
		UP_Z(5, DialogMessages.strings[0xb1], Direction.UP),
		UP_X(6, DialogMessages.strings[0xb3], Direction.UP),
		DOWN_Z(7, DialogMessages.strings[0xb5], Direction.DOWN);

		private final int meta;
		private final String name;
		private final Direction facing;

		private Orientation(int meta, String name, Direction facing) {
			this.meta = meta;
			this.name = name;
			this.facing = facing;
		}

		public int getMetadata() {
			return this.meta;
		}

		/** The side of the lever that faces away from the block it hangs on. */
		public Direction getFacing() {
			return this.facing;
		}

		@Override
		public String getName() {
			return this.name;
		}

		public static Orientation byMetadata(int meta) {
			Orientation[] values = values();
			// Out-of-range meta falls back to DOWN_X. getStateFromMeta masks with 7, so its values
			// stay within the eight constants.
			return meta >= 0 && meta < values.length ? values[meta] : values[0];
		}

		/** clicked is the clicked face; on a floor or ceiling the placer's facing picks the axis. */
		public static Orientation forFacings(Direction clicked, Direction placer) {
			// A placer facing EAST or WEST (X axis) who clicks a floor gives UP_X, and one facing
			// NORTH or SOUTH gives UP_Z. EAST, the only face not listed, falls to the default.
			switch (clicked) {
				case DOWN:
					return placer.getAxis() == Axis.X ? DOWN_X : DOWN_Z;
				case UP:
					return placer.getAxis() == Axis.X ? UP_X : UP_Z;
				case NORTH:
					return NORTH;
				case SOUTH:
					return SOUTH;
				case WEST:
					return WEST;
				default:
					return EAST;
			}
		}
	}
}
