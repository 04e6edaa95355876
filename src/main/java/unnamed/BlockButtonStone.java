/*
 * Button block attached to a normal cube, with FACING pointing away from that support and POWERED
 * stored in metadata bit 8. Using it sets POWERED, notifies the neighbours of both itself and its
 * support, and schedules an update one tick rate later. updateTick then releases a stone button.
 * For a wooden one it calls checkForArrows, which keeps the button down and reschedules while any
 * arrow overlaps its bounds. The block's bounds are recomputed from a state whenever they are
 * needed, because minX..maxZ hold only the last state that set them.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Button on a face of a full solid block. Pressing it gives a redstone signal of 15 for one
 * tick rate: 20 ticks for stone, 30 for wood. A wooden button is also held down by an arrow
 * stuck in it.
 */
public class BlockButtonStone extends Block {
	public static final DirectionProperty FACING = DirectionProperty.createAll(StringTableQ.strings[0xcb]);
	public static final BooleanProperty POWERED = BooleanProperty.create(StringTable.strings[0x80]);
	/**
	 * Chooses both the longer tick rate and whether arrows can press and hold the button.
	 */
	private final boolean wooden;

	protected BlockButtonStone() {
		this(false);
	}

	protected BlockButtonStone(boolean wooden) {
		super(Material.AIR_PUSH);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH).withProperty(POWERED, Boolean.FALSE));
		this.setTickRandomly(true);
		this.setCreativeTab(Category.THIRD);
		this.wooden = wooden;
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		// With no collision box nothing is blocked by the button; arrows are detected by a box
		// search in checkForArrows instead.
		return null;
	}

	@Override
	public int tickRate(World world) {
		return this.wooden ? 30 : 20;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	/** The button sits on the block behind the clicked face, which must be a normal cube. */
	@Override
	public boolean canPlaceOnSide(World world, BlockPos pos, Direction dir) {
		// The support is one step against dir. For example, clicking the east face of a block
		// gives dir EAST, and the support is the block to the west.
		return world.getBlockState(pos.step(dir.getOpposite())).getBlock().isNormalCube();
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		// Placement is allowed if any of the six neighbours is a normal cube to lean on.
		for (Direction dir : Direction.values()) {
			if (this.canPlaceOnSide(world, pos, dir)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction dir, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
		// If the clicked face has no support, the first direction in Direction.values() order that
		// has one is used; if none has one, the clicked dir is kept.
		if (!this.canPlaceOnSide(world, pos, dir)) {
			for (Direction side : Direction.values()) {
				if (this.canPlaceOnSide(world, pos, side)) {
					dir = side;
					break;
				}
			}
		}
		return this.getDefaultState().withProperty(FACING, dir).withProperty(POWERED, Boolean.FALSE);
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		// Once the support stops being a normal cube, the button drops as an item and is replaced
		// by air.
		if (!this.canPlaceOnSide(world, pos, state.getValue(FACING))) {
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
		}
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		this.updateBlockBounds(world.getBlockStateAt(pos));
	}

	private void updateBlockBounds(BlockState2 state) {
		Direction facing = state.getValue(FACING);
		// A pressed button is 1/16 deep and an unpressed one 2/16. For example, an unpressed EAST
		// button spans x 0 to 0.125 against the west side of its cell.
		float depth = (state.getValue(POWERED).booleanValue() ? 1 : 2) / 16.0F;
		switch (facing) {
			case EAST:
				this.setBlockBounds(0.0F, 0.375F, 0.3125F, depth, 0.625F, 0.6875F);
				break;
			case WEST:
				this.setBlockBounds(1.0F - depth, 0.375F, 0.3125F, 1.0F, 0.625F, 0.6875F);
				break;
			case SOUTH:
				this.setBlockBounds(0.3125F, 0.375F, 0.0F, 0.6875F, 0.625F, depth);
				break;
			case NORTH:
				this.setBlockBounds(0.3125F, 0.375F, 1.0F - depth, 0.6875F, 0.625F, 1.0F);
				break;
			case UP:
				this.setBlockBounds(0.3125F, 0.0F, 0.375F, 0.6875F, depth, 0.625F);
				break;
			// This covers DOWN: the button hangs from the block above, so it reaches down from y
			// 1.0.
			default:
				this.setBlockBounds(0.3125F, 1.0F - depth, 0.375F, 0.6875F, 1.0F, 0.625F);
		}
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		// Using an already pressed button changes nothing, so repeated clicks neither restart nor
		// extend the press.
		if (state.getValue(POWERED).booleanValue()) {
			return true;
		}
		world.setBlockState(pos, state.withProperty(POWERED, Boolean.TRUE), 3);
		world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, ShaderStrings.strings[0x379], 0.3F, 0.6F);
		this.notifyNeighbors(world, pos, state.getValue(FACING));
		// This scheduled update ends the press: 20 ticks later for stone and 30 for wood.
		world.scheduleUpdate(pos, this, this.tickRate(world));
		return true;
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		// A powered button being removed notifies both neighbour sets so they drop its signal.
		if (state.getValue(POWERED).booleanValue()) {
			this.notifyNeighbors(world, pos, state.getValue(FACING));
		}
		super.onBlockRemoved(world, pos, state);
	}

	@Override
	public int getWeakPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		// While pressed, it gives a weak power of 15 whichever side is asked.
		return state.getValue(POWERED).booleanValue() ? 15 : 0;
	}

	@Override
	public int getStrongPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		// Strong power is 15 only when pressed and only for the side where dir equals FACING;
		// every other case gives 0.
		return !state.getValue(POWERED).booleanValue() ? 0 : (state.getValue(FACING) == dir ? 15 : 0);
	}

	@Override
	public boolean isFlammableFluid() {
		return true;
	}

	@Override
	public void randomTick(World world, BlockPos pos, BlockState2 state, Random random) {
	}

	/** The press ends, unless an arrow still holds a wooden button down. */
	@Override
	public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
		// Only the server changes the state, and checking POWERED makes an update that arrives
		// after release do nothing.
		if (!world.isRemote && state.getValue(POWERED).booleanValue()) {
			if (this.wooden) {
				this.checkForArrows(world, pos, state);
			} else {
				world.setBlockState(pos, state.withProperty(POWERED, Boolean.FALSE), 3);
				this.notifyNeighbors(world, pos, state.getValue(FACING));
				world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, ShaderStrings.strings[0x379], 0.3F, 0.5F);
				// The range is a single block, so only this position is marked as changed.
				world.notifyBlockRangeChanged(pos.getX(), pos.getY(), pos.getZ(), pos.getX(), pos.getY(), pos.getZ());
			}
		}
	}

	@Override
	public void onEntityCollided(World world, BlockPos pos, BlockState2 state, Entity entity) {
		if (!world.isRemote && this.wooden) {
			// Only an unpressed wooden button reacts to contact; a pressed one is rechecked by its
			// scheduled update.
			if (!state.getValue(POWERED).booleanValue()) {
				this.checkForArrows(world, pos, state);
			}
		}
	}

	private void checkForArrows(World world, BlockPos pos, BlockState2 state) {
		// Bounds are set from this state first, because minX..maxZ may still hold the shape of
		// another state.
		this.updateBlockBounds(state);
		// The search box is the button's bounds moved to its position; any ArrowEntity inside it
		// counts.
		List<ArrowEntity> arrows = world.getEntitiesWithinAABB(ArrowEntity.class, new AxisBox(pos.getX() + this.minX, pos.getY() + this.minY, pos.getZ() + this.minZ, pos.getX() + this.maxX, pos.getY() + this.maxY, pos.getZ() + this.maxZ));
		boolean hasArrows = !arrows.isEmpty();
		boolean powered = state.getValue(POWERED).booleanValue();
		if (hasArrows && !powered) {
			world.setBlockState(pos, state.withProperty(POWERED, Boolean.TRUE), 3);
			this.notifyNeighbors(world, pos, state.getValue(FACING));
			world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, ShaderStrings.strings[0x379], 0.3F, 0.6F);
		}
		if (!hasArrows && powered) {
			world.setBlockState(pos, state.withProperty(POWERED, Boolean.FALSE), 3);
			this.notifyNeighbors(world, pos, state.getValue(FACING));
			world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, ShaderStrings.strings[0x379], 0.3F, 0.5F);
		}
		// While arrows remain, another check is scheduled one tick rate later, so the button
		// releases within 30 ticks after the last arrow is gone.
		if (hasArrows) {
			world.scheduleUpdate(pos, this, this.tickRate(world));
		}
	}

	private void notifyNeighbors(World world, BlockPos pos, Direction facing) {
		// The support's neighbours are notified as well, so blocks around the block behind the
		// button see the change too.
		world.notifyNeighborsOfChange(pos, this);
		world.notifyNeighborsOfChange(pos.step(facing.getOpposite()), this);
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		Direction facing;
		// The low three bits hold the facing, and values 5 to 7 all decode to UP. Bit 8 holds the
		// press, so meta 12 (8 + 4) is a pressed NORTH button.
		switch (meta & 7) {
			case 0:
				facing = Direction.DOWN;
				break;
			case 1:
				facing = Direction.EAST;
				break;
			case 2:
				facing = Direction.WEST;
				break;
			case 3:
				facing = Direction.SOUTH;
				break;
			case 4:
				facing = Direction.NORTH;
				break;
			default:
				facing = Direction.UP;
		}
		return this.getDefaultState().withProperty(FACING, facing).withProperty(POWERED, Boolean.valueOf((meta & 8) > 0));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		int meta;
		switch (state.getValue(FACING)) {
			case EAST:
				meta = 1;
				break;
			case WEST:
				meta = 2;
				break;
			case SOUTH:
				meta = 3;
				break;
			case NORTH:
				meta = 4;
				break;
			case UP:
				meta = 5;
				break;
			default:
				// DOWN is stored as 0, which getStateFromMeta decodes back to DOWN.
				meta = 0;
		}
		if (state.getValue(POWERED).booleanValue()) {
			meta |= 8;
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING, POWERED);
	}
}
