package unnamed;

/**
 * A chest (type 0) or trapped chest (type 1). Two chests of one type side by side open as one
 * double chest; a third may not join them. A chest with a solid block on top does not open. A
 * trapped chest gives off redstone power by the number of players looking inside.
 */
public class ChestBlock extends SupportedBlock {
	public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0xcb], HorizontalDirections.HORIZONTAL);
	public final int chestType;

	public ChestBlock(int chestType) {
		super(Material.WOOD);
		this.chestType = chestType;
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH));
		this.setCreativeTab(chestType == 1 ? Category.THIRD : Category.SECOND);
		// A chest is a little smaller than a full block.
		this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING);
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	/**
	 * Drawn by its tile entity renderer only.
	 */
	@Override
	public int getRenderTypeId() {
		return 2;
	}

	@Override
	public boolean isTileEntity() {
		return true;
	}

	@Override
	public TileEntity createTileEntity(World world, int meta) {
		return new ChestTileEntity();
	}

	@Override
	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction dir, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
		return this.getDefaultState().withProperty(FACING, placer.getHorizontalFacing().getOpposite());
	}

	/**
	 * The chest faces the placer; a chest joined to a neighbour turns the pair the same way.
	 */
	@Override
	public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity placer, ItemStack stack) {
		Direction facing = placer.getHorizontalFacing().getOpposite();
		state = state.withProperty(FACING, facing);
		PackedVec3 at = new PackedVec3(pos);
		world.setBlockState(at, state, 3);

		for (Direction side : HorizontalDirections.HORIZONTAL) {
			PackedVec3 neighbour = at.step(side);

			// Only a chest beside the long side of the pair follows this one's facing.
			if (world.getBlockState(neighbour).getBlock() == this && side.getAxis() != facing.getAxis()) {
				world.setBlockState(neighbour, state, 3);
			}
		}

		if (stack.hasDisplayName()) {
			TileEntity tileEntity = world.getTileEntity(at);

			if (tileEntity instanceof ChestTileEntity) {
				((ChestTileEntity) tileEntity).setCustomName(stack.getDisplayName());
			}
		}
	}

	@Override
	public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
		super.onBlockAdded(world, pos, state);
		this.updateChestState(world, pos, state);
	}

	/**
	 * On the server, a single chest turns its front away from a solid block when the opposite
	 * side is free; a chest joined to another takes the other's facing if that faces along the
	 * pair's front.
	 */
	public void updateChestState(World world, BlockPos pos, BlockState2 state) {
		if (world.isRemote) {
			return;
		}

		PackedVec3 at = new PackedVec3(pos);
		Direction facing = state.getValue(FACING);

		for (Direction side : HorizontalDirections.HORIZONTAL) {
			BlockState2 other = world.getBlockState(at.step(side));

			if (other.getBlock() == this) {
				Direction otherFacing = other.getValue(FACING);

				if (otherFacing.getAxis() != side.getAxis() && otherFacing != facing) {
					world.setBlockState(at, state.withProperty(FACING, otherFacing), 3);
				}

				return;
			}
		}

		if (world.getBlockState(at.step(facing)).getBlock().isFullCube() && !world.getBlockState(at.step(facing.getOpposite())).getBlock().isFullCube()) {
			world.setBlockState(at, state.withProperty(FACING, facing.getOpposite()), 3);
		}
	}

	/**
	 * No more than two chests of a type in a row: the new one may have at most one chest beside
	 * it, and that one must not already be part of a pair.
	 */
	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		PackedVec3 at = new PackedVec3(pos);
		int beside = 0;

		for (Direction side : HorizontalDirections.HORIZONTAL) {
			PackedVec3 neighbour = at.step(side);

			if (world.getBlockState(neighbour).getBlock() == this) {
				if (this.isDoubleChest(world, neighbour)) {
					return false;
				}

				++beside;
			}
		}

		return beside <= 1 && super.canPlaceBlockAt(world, pos);
	}

	private boolean isDoubleChest(World world, PackedVec3 pos) {
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			if (world.getBlockState(pos.step(side)).getBlock() == this) {
				return true;
			}
		}

		return false;
	}

	/**
	 * A changed neighbour may join or leave the pair, so the tile entity looks again.
	 */
	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		super.neighborChanged(world, pos, state, neighborBlock);
		TileEntity tileEntity = world.getTileEntity(new PackedVec3(pos));

		if (tileEntity instanceof ChestTileEntity) {
			tileEntity.clearCache();
		}
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		TileEntity tileEntity = world.getTileEntity(new PackedVec3(pos));

		if (tileEntity instanceof Inventory) {
			ItemDropper.dropInventory(world, pos, (Inventory) tileEntity);
			world.updateComparatorOutputLevel(new PackedVec3(pos), this);
		}

		super.onBlockRemoved(world, pos, state);
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		// The client only reports success; the window opens on the server.
		if (world.isRemote) {
			return true;
		}

		Configurable inventory = this.getInventoryAt(world, new PackedVec3(pos));

		if (inventory != null) {
			player.openContainer(inventory);
		}

		return true;
	}

	/**
	 * The inventory a player opens at pos: the chest alone, or both halves of a double chest (the
	 * west or north half first), or null when the chest or its partner is covered by a solid
	 * block.
	 */
	public Configurable getInventoryAt(World world, BlockPos pos) {
		TileEntity tileEntity = world.getTileEntity(pos);

		if (!(tileEntity instanceof ChestTileEntity) || this.isBlocked(world, pos)) {
			return null;
		}

		Configurable inventory = (ChestTileEntity) tileEntity;

		for (Direction side : HorizontalDirections.HORIZONTAL) {
			PackedVec3 neighbour = pos.step(side);

			if (world.getBlockState(neighbour).getBlock() == this) {
				if (this.isBlocked(world, neighbour)) {
					return null;
				}

				TileEntity other = world.getTileEntity(neighbour);

				if (other instanceof ChestTileEntity) {
					if (side == Direction.WEST || side == Direction.NORTH) {
						inventory = new CombinedInventory(AttributeKeys.strings[0x3cb], (Configurable) other, inventory);
					} else {
						inventory = new CombinedInventory(AttributeKeys.strings[0x3cb], inventory, (Configurable) other);
					}
				}
			}
		}

		return inventory;
	}

	private boolean isBlocked(World world, BlockPos pos) {
		return world.getBlockState(pos.up()).getBlock().isFullCube();
	}

	@Override
	public int getComparatorOverride(World world, BlockPos pos) {
		return Container.getComparatorSignal(world.getTileEntity(new PackedVec3(pos)));
	}

	@Override
	public boolean isFlammableFluid() {
		return this.chestType == 1;
	}

	/**
	 * A trapped chest's power is the number of players looking inside, at most 15.
	 */
	@Override
	public int getWeakPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		if (this.chestType != 1) {
			return 0;
		}

		TileEntity tileEntity = world.getBlockEntityAt(pos);
		int viewers = tileEntity instanceof ChestTileEntity ? ((ChestTileEntity) tileEntity).numPlayersUsing : 0;
		return viewers < 0 ? 0 : (viewers > 15 ? 15 : viewers);
	}

	/**
	 * The block under a trapped chest gets the chest's power through it.
	 */
	@Override
	public int getStrongPower(WorldView world, BlockPos pos, BlockState2 state, Direction dir) {
		return dir == Direction.UP ? this.getWeakPower(world, pos, state, dir) : 0;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		Direction facing = Direction.byIndex(meta);

		if (facing.getAxis() == Axis.Y) {
			facing = Direction.NORTH;
		}

		return this.getDefaultState().withProperty(FACING, facing);
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(FACING).getIndex();
	}
}
