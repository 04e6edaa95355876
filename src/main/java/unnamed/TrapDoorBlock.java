/*
 * A trapdoor whose state holds a horizontal facing, an open flag and a top or bottom half. The
 * facing points away from the block it hangs on; placement and neighbour changes test that block
 * with canSupportTrapdoor, and a neighbour change drops the trapdoor once support is gone. Power
 * opens it, clicking toggles it unless its material is iron, and its shape is a 3/16 slab at the
 * top or bottom when closed or an upright panel against the support when open. Every bounds query
 * first rebuilds the bounds from the world state, and the whole state packs into four metadata
 * bits.
 */
package unnamed;

public class TrapDoorBlock extends Block {

	public static final BooleanProperty open = BooleanProperty.create(StringTable.strings[0x14fe & 0x217e]);
	public static final EnumProperty<SlabHalf> half = EnumProperty.create(StringTable.strings[0x283 & 0x81], SlabHalf.class);
	/**
	 * Facing is limited to HorizontalDirections.HORIZONTAL, so vertical faces are never stored.
	 */
	public static final DirectionProperty facing = DirectionProperty.create(StringTableQ.strings[0x42cb & 0xceb], HorizontalDirections.HORIZONTAL);

	protected TrapDoorBlock(Material materialIn) {
		super(materialIn);
		// Default is NORTH, closed, bottom half, which getStateForPlacement keeps when a top or
		// bottom face is clicked.
		setDefaultState(stateDefinition.getDefaultState().withProperty(facing, Direction.NORTH).withProperty(open, Boolean.FALSE).withProperty(half, SlabHalf.BOTTOM));
		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		setCreativeTab(Category.THIRD);
	}

	/**
	 * The low two metadata bits: NORTH 0, SOUTH 1, WEST 2, and EAST or any other value 3.
	 */
	protected static int metaFromFacing(Direction direction) {
		switch (direction) {
			case NORTH:
				return 0;
			case SOUTH:
				return 1;
			case WEST:
				return 2;
			default:
				return 3;
		}
	}

	protected static Direction facingFromMeta(int meta) {
		// Masking to the low two bits ignores the open and half bits; meta 13 (8|4|1), for
		// example, gives SOUTH.
		switch (meta & 3) {
			case 0:
				return Direction.NORTH;
			case 1:
				return Direction.SOUTH;
			case 2:
				return Direction.WEST;
			default:
				return Direction.EAST;
		}
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, facing, open, half);
	}

	@Override
	public boolean isPassable(WorldView worldIn, final BlockPos pos) {
		// The result is the inverse of the open property read from the world at pos.
		return !worldIn.getBlockStateAt(pos).getValue(open).booleanValue();
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	@Override
	public BlockState2 getStateForPlacement(World worldIn, final BlockPos pos,
	                                        Direction facing, float hitX, float hitY, float hitZ, int meta,
	                                        LivingEntity placer) {
		BlockState2 iblockstate = getDefaultState();

		// Only a horizontal clicked face changes the state: facing that face, closed, and the top
		// half when the hit is above mid-height, so hitY 0.7 gives TOP and 0.5 gives BOTTOM.
		if (facing.getAxis().isHorizontal()) {
			iblockstate = iblockstate.withProperty(TrapDoorBlock.facing, facing).withProperty(open, Boolean.valueOf(false)).withProperty(half,
					hitY > 0.5F ? SlabHalf.TOP : SlabHalf.BOTTOM);
		}

		return iblockstate;
	}

	@Override
	public void neighborChanged(World worldIn, final BlockPos pos, final BlockState2 state, Block blockIn) {
		if (!worldIn.isRemote) {
			// The support is the block one step opposite the facing.
			PackedVec3 blockpos = pos.step(state.getValue(facing).getOpposite());
			Block block = worldIn.getBlockStateAt(blockpos).getBlock();

			if (!canSupportTrapdoor(block)) {
				// Without support the position becomes air and the item is dropped.
				worldIn.setBlockToAir(pos);
				dropBlockAsItem(worldIn, pos, state, 0);
			} else {
				boolean flag = worldIn.isBlockPowered(pos);

				// Power always opens a closed trapdoor, but an unpowered open one closes only when
				// the neighbour that changed returns true from isFlammableFluid; nothing happens
				// when open already matches the power. The event id differs for opening and
				// closing.
				if ((flag || blockIn.isFlammableFluid()) && state.getValue(open).booleanValue() != flag) {
					worldIn.setBlockState(pos, state.withProperty(open, Boolean.valueOf(flag)), 2);
					worldIn.playEvent(null, flag ? 1003 : 1006, pos, 0);
				}
			}
		}
	}

	@Override
	public Projectile rayTrace(World worldIn, final BlockPos pos, final Vec3 start,
	                                    final Vec3 end) {
		// The bounds are refreshed from the world state first, so the trace uses this position's
		// shape.
		setBlockBoundsBasedOnState(worldIn, pos);
		return super.rayTrace(worldIn, pos, start, end);
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// Bits 0-1 hold the facing, bit 2 (4) the open flag and bit 3 (8) the top half, mirroring
		// getMetaFromState.
		return getDefaultState().withProperty(facing, facingFromMeta(meta))
				.withProperty(open, Boolean.valueOf((meta & 4) != 0))
				.withProperty(half, (meta & 8) == 0 ? SlabHalf.BOTTOM : SlabHalf.TOP);
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.MODEL;
	}

	private static boolean canSupportTrapdoor(Block block) {
		// A solid motion-blocking material, glowstone, any slab or any stair can hold a trapdoor.
		return block.material.blocksMotion() && block.isSolid() || block == Registry.blockGlowstone || block instanceof SlabBlock2 || block instanceof StairBlock;
	}

	@Override
	public boolean canPlaceOnSide(World worldIn, final BlockPos pos, Direction side) {
		// Only side faces accept a trapdoor, and the block behind the clicked face must pass
		// canSupportTrapdoor.
		return !side.getAxis().isVertical()
				&& canSupportTrapdoor(
				worldIn.getBlockStateAt(pos
						.step(side.getOpposite())
				).getBlock()
		);
	}

	// Sets the block bounds from the trapdoor's state at pos
	@Override
	public void setBlockBoundsBasedOnState(WorldView world, final BlockPos pos) {
		BlockState2 blockState = world.getBlockStateAt(pos);
		updateBounds(blockState);
	}

	public void updateBounds(final BlockState2 blockState) {
		// States of other blocks leave the bounds unchanged.
		if (blockState.getBlock() == this) {
			boolean isTop = blockState.getValue(half) == SlabHalf.TOP;
			Boolean isOpen = blockState.getValue(open);
			Direction direction = blockState.getValue(facing);

			// Closed: a 0.1875 (3/16) thick slab at the top or the bottom of the cell.
			if (isTop) {
				setBlockBounds(0.0F, 0.8125F, 0.0F, 1.0F, 1.0F, 1.0F);
			} else {
				setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.1875F, 1.0F);
			}

			// Open replaces the slab with a full-height 3/16 panel on the support side, whatever
			// the half; NORTH (support to the south), for example, spans z 0.8125 to 1.
			if (isOpen) {
				if (direction == Direction.NORTH) {
					setBlockBounds(0.0F, 0.0F, 0.8125F, 1.0F, 1.0F, 1.0F);
				}

				if (direction == Direction.SOUTH) {
					setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.1875F);
				}

				if (direction == Direction.WEST) {
					setBlockBounds(0.8125F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
				}

				if (direction == Direction.EAST) {
					setBlockBounds(0.0F, 0.0F, 0.0F, 0.1875F, 1.0F, 1.0F);
				}
			}
		}
	}

	// Updates the bounds from the state before the collision box is taken
	@Override
	public AxisBox getCollisionBox(World world, final BlockPos pos, final BlockState2 state) {
		setBlockBoundsBasedOnState(world, pos);
		return super.getCollisionBox(world, pos, state);
	}

	@Override
	public int getMetaFromState(final BlockState2 state) {
		// EAST, open and top, for example, gives 3 | 4 | 8 = 15, and getStateFromMeta(15) rebuilds
		// the same state.
		int i = 0;
		i = i | metaFromFacing(state.getValue(facing));

		if (state.getValue(open).booleanValue()) {
			i |= 4;
		}

		if (state.getValue(half) == SlabHalf.TOP) {
			i |= 8;
		}

		return i;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	// Updates the bounds from the state before the selection box is taken
	@Override
	public AxisBox getSelectedBoundingBox(World world, final BlockPos pos) {
		setBlockBoundsBasedOnState(world, pos);
		return super.getSelectedBoundingBox(world, pos);
	}

	@Override
	public void setBlockBoundsForItemRender() {
		// The item form is a 3/16 slab centred at mid-height, from 0.40625 to 0.59375.
		setBlockBounds(0.0F, 0.40625F, 0.0F, 1.0F, 0.59375F, 1.0F);
	}

	@Override
	public boolean onBlockActivated(World worldIn, final BlockPos pos, BlockState2 state,
	                                PlayerEntity playerIn, Direction side, float hitX, float hitY,
	                                float hitZ) {
		// Iron trapdoors ignore the click but still report it handled; others flip open, store the
		// state and play the open or close event for the player.
		if (material == Material.IRON) {
			return true;
		} else {
			state = state.cycle(open);
			worldIn.setBlockState(pos, state, 2);
			worldIn.playEvent(playerIn, state.getValue(open).booleanValue() ? 1003 : 1006, pos, 0);
			return true;
		}
	}
}
