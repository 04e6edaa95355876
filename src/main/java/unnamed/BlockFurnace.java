/*
 * Handles the unlit and lit furnace, which keep one FurnaceTile inventory between them. setState
 * replaces the block at a position with Registry.blockLitFurnace or Registry.blockFurnace. It
 * raises the static keepInventory flag so that onBlockRemoved skips dropping the contents during
 * the swap, then puts the saved tile entity back. Both variants drop and pick
 * Registry.blockFurnace. FACING comes from the placer and is stored as the direction index in
 * meta.
 */
package unnamed;

import java.util.Random;

/**
 * Furnace, unlit or lit. It faces away from the player who placed it, opens its inventory on
 * use, and swaps between its lit and unlit block while keeping its contents.
 */
public class BlockFurnace extends SupportedBlock {
	public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0xcb], HorizontalDirections.HORIZONTAL);
	private final boolean isBurning;
	/** Set while setState swaps the block, so the contents are not dropped. */
	private static boolean keepInventory;

	protected BlockFurnace(boolean isBurning) {
		super(Material.STONE_TRANSPARENT);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH));
		this.isBurning = isBurning;
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		// The lit variant drops the unlit furnace item as well.
		return Item.getByKey(Registry.blockFurnace);
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return Item.getByKey(Registry.blockFurnace);
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		// The client reports the use as handled without opening anything; only the server opens
		// the inventory.
		if (world.isRemote) {
			return true;
		}
		TileEntity tileEntity = world.getTileEntity(pos);
		if (tileEntity instanceof FurnaceTile) {
			player.openContainer((Inventory) tileEntity);
		}
		return true;
	}

	/** Swaps between the lit and unlit furnace at pos, keeping its facing and tile entity. */
	public static void setState(boolean active, World world, BlockPos pos) {
		BlockState2 state = world.getBlockState(pos);
		// The tile entity is captured before the block is replaced so it can be put back
		// afterwards.
		TileEntity tileEntity = world.getTileEntity(pos);
		// The flag must be up before setBlockState, because replacing the block runs
		// onBlockRemoved. It is static, so it holds for whichever furnace block handles that
		// removal.
		keepInventory = true;
		Block block = active ? Registry.blockLitFurnace : Registry.blockFurnace;
		world.setBlockState(pos, block.getDefaultState().withProperty(FACING, state.getValue(FACING)), 3);
		world.setBlockState(pos, block.getDefaultState().withProperty(FACING, state.getValue(FACING)), 3);
		keepInventory = false;
		if (tileEntity != null) {
			// The saved tile is un-marked as removed and installed again, so the same inventory
			// carries over to the new block.
			tileEntity.clearRemoved();
			world.setTileEntity(pos, tileEntity);
		}
	}

	@Override
	public TileEntity createTileEntity(World world, int meta) {
		return new FurnaceTile();
	}

	@Override
	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction dir, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
		// The furnace faces away from the placer's heading: a placer heading north gets a furnace
		// facing south, toward them.
		return this.getDefaultState().withProperty(FACING, placer.getHorizontalFacing().getOpposite());
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		if (!keepInventory) {
			TileEntity tileEntity = world.getTileEntity(pos);
			if (tileEntity instanceof FurnaceTile) {
				ItemDropper.dropInventory(world, pos, (Inventory) tileEntity);
				// Comparators are updated after the contents drop.
				world.updateComparatorOutputLevel(pos, this);
			}
		}
		super.onBlockRemoved(world, pos, state);
	}

	@Override
	public boolean hasComparatorOutput() {
		return true;
	}

	@Override
	public int getComparatorOverride(World world, BlockPos pos) {
		// The signal is derived from the tile entity's inventory by Container.getComparatorSignal.
		return Container.getComparatorSignal(world.getTileEntity(pos));
	}

	@Override
	public int getRenderTypeId() {
		return 3;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		Direction facing = Direction.byIndex(meta);
		// An up or down direction decoded from meta is replaced with NORTH, since FACING accepts
		// only horizontal values.
		if (facing.getAxis() == Axis.Y) {
			facing = Direction.NORTH;
		}
		return this.getDefaultState().withProperty(FACING, facing);
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(FACING).getIndex();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING);
	}
}
