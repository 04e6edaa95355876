/*
 * Runs a piston base. Placement, neighbour changes and onBlockAdded all call checkForMove, which
 * compares shouldBeExtended with EXTENDED and queues a block event: 0 to extend, 1 to retract.
 * eventReceived re-checks power on the server, then extends through doMove or turns its own spot
 * into a moving block, with a sticky piston pulling one block back. doMove takes PathSearch's
 * chain of blocks to shift and its branches of blocks to break. Each shifted block becomes a
 * Registry.blockPistonExtension with a BlockPistonMoving tile entity, and neighbours are notified
 * last. canPush holds the rules for which blocks may move.
 */
package unnamed;

import java.util.List;

/**
 * Piston base, plain or sticky. It faces where it was aimed when placed; powered from any side
 * but its front it pushes up to the blocks PathSearch finds and shows its head (EXTENDED).
 * Unpowered it retracts, and a sticky one pulls the block in front back with it.
 */
public class BlockHelper extends Block {
	public static final DirectionProperty FACING = DirectionProperty.createAll(StringTableQ.strings[0xcb]);
	public static final BooleanProperty EXTENDED = BooleanProperty.create(ShaderStrings.strings[0x397]);
	/**
	 * Selects the STICKY head type and enables the pull in the retract path of eventReceived.
	 */
	private final boolean isSticky;

	public BlockHelper(boolean isSticky) {
		super(Material.STONE_DESTROY);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH).withProperty(EXTENDED, Boolean.FALSE));
		this.isSticky = isSticky;
		this.setSoundType(METAL_SOUND);
		this.setHardness(0.5F);
		this.setCreativeTab(Category.THIRD);
	}

	/** Sets how much light block passes through; the settings lower it for water. */
	public static void setLevel(Block block, int level) {
		block.lightOpacity = level;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity placer, ItemStack withStack) {
		world.setBlockState(pos, state.withProperty(FACING, getFacingFromEntity(world, pos, placer)), 2);
		if (!world.isRemote) {
			this.checkForMove(world, pos, state);
		}
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		if (!world.isRemote) {
			this.checkForMove(world, pos, state);
		}
	}

	@Override
	public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
		if (!world.isRemote && world.getTileEntity(pos) == null) {
			this.checkForMove(world, pos, state);
		}
	}

	@Override
	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction dir, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
		return this.getDefaultState().withProperty(FACING, getFacingFromEntity(world, pos, placer)).withProperty(EXTENDED, Boolean.FALSE);
	}

	/** Queues an extend (event 0) or retract (event 1) when power and EXTENDED disagree. */
	private void checkForMove(World world, BlockPos pos, BlockState2 state) {
		Direction facing = state.getValue(FACING);
		boolean powered = this.shouldBeExtended(world, pos, facing);
		if (powered && !state.getValue(EXTENDED).booleanValue()) {
			// An extend is queued only when PathSearch says the push can happen. Otherwise nothing
			// is queued and the piston stays retracted until the next check.
			if (new PathSearch(world, pos, facing, true).search()) {
				world.addBlockEvent(pos, this, 0, facing.getIndex());
			}
		} else if (!powered && state.getValue(EXTENDED).booleanValue()) {
			// EXTENDED is cleared at once and the retract is queued, with the facing index as the
			// event parameter.
			world.setBlockState(pos, state.withProperty(EXTENDED, Boolean.FALSE), 2);
			world.addBlockEvent(pos, this, 1, facing.getIndex());
		}
	}

	/** Power from any side but the front, or into the block above. */
	private boolean shouldBeExtended(World world, BlockPos pos, Direction facing) {
		for (Direction dir : Direction.values()) {
			// Every side but the front is checked, so power arriving through the head side does
			// not count.
			if (dir != facing && world.isSidePowered(pos.step(dir), dir)) {
				return true;
			}
		}
		if (world.isSidePowered(new PackedVec3(pos), Direction.DOWN)) {
			return true;
		}
		BlockPos above = pos.up();
		// Every side of the block above is checked except DOWN, whose neighbour is the piston
		// itself.
		for (Direction dir : Direction.values()) {
			if (dir != Direction.DOWN && world.isSidePowered(above.step(dir), dir)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean eventReceived(World world, BlockPos pos, BlockState2 state, int eventId, int press) {
		Direction facing = state.getValue(FACING);
		if (!world.isRemote) {
			boolean powered = this.shouldBeExtended(world, pos, facing);
			// Power that returns while a retract is pending sets EXTENDED back and drops the
			// event.
			if (powered && eventId == 1) {
				world.setBlockState(pos, state.withProperty(EXTENDED, Boolean.TRUE), 2);
				return false;
			}
			// Power lost before a pending extend runs drops the event, leaving the piston
			// retracted.
			if (!powered && eventId == 0) {
				return false;
			}
		}
		if (eventId == 0) {
			// When the push fails, nothing moves, EXTENDED stays false and no sound plays.
			if (!this.doMove(world, pos, facing, true)) {
				return false;
			}
			world.setBlockState(pos, state.withProperty(EXTENDED, Boolean.TRUE), 2);
			world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, ShaderStrings.strings[0x395], 0.5F, world.random.nextFloat() * 0.25F + 0.6F);
		} else if (eventId == 1) {
			// Any moving block still at the head spot is finished before the retract starts.
			TileEntity head = world.getTileEntity(pos.step(facing));
			if (head instanceof PistonTileEntity) {
				((PistonTileEntity) head).clearPistonTileEntity();
			}
			world.setBlockState(pos, Registry.blockPistonExtension.getDefaultState().withProperty(BlockPistonMoving.FACING, facing).withProperty(BlockPistonMoving.TYPE, this.isSticky ? BlockPistonExtension.Type.STICKY : BlockPistonExtension.Type.DEFAULT), 3);
			// press is the facing index queued by checkForMove, so getStateFromMeta rebuilds the
			// same facing with EXTENDED false. For example, index 3 decodes to meta 3, and with
			// bit 8 clear EXTENDED is false.
			world.setTileEntity(pos, BlockPistonMoving.newTileEntity(this.getStateFromMeta(press), facing, false, true));
			if (this.isSticky) {
				// The spot two steps ahead is the block just beyond the head, the one a sticky
				// piston pulls.
				BlockPos from = pos.scaledOffset(facing, 2);
				Block block = world.getBlockState(from).getBlock();
				boolean pulledMoving = false;
				if (block == Registry.blockPistonExtension) {
					TileEntity tile = world.getTileEntity(from);
					if (tile instanceof PistonTileEntity) {
						PistonTileEntity moving = (PistonTileEntity) tile;
						// A block there that is still moving in the same direction and is a source
						// is finished in place instead of being pulled.
						if (moving.getFacing() == facing && moving.isSource()) {
							moving.clearPistonTileEntity();
							pulledMoving = true;
						}
					}
				}
				// Otherwise it is pulled only if it is not air, can move toward the piston without
				// being destroyed, and has getMetaCount 0 or is one of the two named exceptions.
				if (!pulledMoving && block.getMaterial() != Material.AIR && canPush(block, world, from, facing.getOpposite(), false) && (block.getMetaCount() == 0 || block == Registry.itemBucket || block == Registry.blockEndPortalFrame)) {
					this.doMove(world, pos, facing, false);
				}
			} else {
				// A plain piston only clears its head spot to air.
				world.setBlockState(pos.step(facing), Registry.blockAir.getDefaultState(), 3);
			}
			world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, ShaderStrings.strings[0x396], 0.5F, world.random.nextFloat() * 0.15F + 0.6F);
		}
		return true;
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		BlockState2 state = world.getBlockStateAt(pos);
		if (state.getBlock() == this && state.getValue(EXTENDED).booleanValue()) {
			// When extended, the base gives up a quarter block on its facing side to the head;
			// facing UP, for example, the top of the bounds drops to 0.75.
			float f = 0.25F;
			switch (state.getValue(FACING)) {
				case DOWN:
					this.setBlockBounds(0.0F, f, 0.0F, 1.0F, 1.0F, 1.0F);
					break;
				case UP:
					this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F - f, 1.0F);
					break;
				case NORTH:
					this.setBlockBounds(0.0F, 0.0F, f, 1.0F, 1.0F, 1.0F);
					break;
				case SOUTH:
					this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F - f);
					break;
				case WEST:
					this.setBlockBounds(f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
					break;
				default:
					this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F - f, 1.0F, 1.0F);
			}
		} else {
			this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		}
	}

	@Override
	public void setBlockBoundsForItemRender() {
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
	}

	@Override
	public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
		// Collision through this path always uses a full cube, even when the piston is extended.
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		// Bounds are stored on the block object, not per position, so they are recomputed from
		// this position's state before the box is built.
		this.setBlockBoundsBasedOnState(world, pos);
		return super.getCollisionBox(world, pos, state);
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	/** Up or down when the placer stands close and clearly above or below, else toward them. */
	public static Direction getFacingFromEntity(World world, BlockPos pos, LivingEntity placer) {
		// The placer must be within 2 blocks in x and z. Then eyes at y 65.6 over a block at y 63
		// give 2.6 > 2 and UP, and eyes at 62.6 give DOWN. Otherwise the piston faces back toward
		// the placer.
		if (MathHelper.abs((float)placer.posX - pos.getX()) < 2.0F && MathHelper.abs((float)placer.posZ - pos.getZ()) < 2.0F) {
			double eyes = placer.posY + placer.getEyeHeight();
			if (eyes - pos.getY() > 2.0D) {
				return Direction.UP;
			}
			if (pos.getY() - eyes > 0.0D) {
				return Direction.DOWN;
			}
		}
		return placer.getHorizontalFacing().getOpposite();
	}

	/**
	 * Whether a piston may move block at pos in direction. Obsidian, unbreakable blocks, an
	 * extended piston, blocks with a tile entity and blocks at the height limits stay; blocks
	 * that break when pushed (getMetaCount 1) only when allowDestroy is set.
	 */
	public static boolean canPush(Block block, World world, BlockPos pos, Direction direction, boolean allowDestroy) {
		if (block == Registry.blockObsidian) {
			return false;
		}
		if (!world.getWorldBorder().contains(pos)) {
			return false;
		}
		// Nothing at or below y 0 may be pushed downward, and nothing below 0 moves at all.
		if (pos.getY() < 0 || direction == Direction.DOWN && pos.getY() == 0) {
			return false;
		}
		// The same limit applies at the top: nothing at the highest row may go further up.
		if (pos.getY() > world.getHeightLimit() - 1 || direction == Direction.UP && pos.getY() == world.getHeightLimit() - 1) {
			return false;
		}
		// Registry.itemBucket and Registry.blockEndPortalFrame skip the hardness and getMetaCount
		// tests and may move only while their EXTENDED is false.
		if (block != Registry.itemBucket && block != Registry.blockEndPortalFrame) {
			// A hardness of -1 marks a block that cannot be moved.
			if (block.getHardness(world, pos) == -1.0F) {
				return false;
			}
			if (block.getMetaCount() == 2) {
				return false;
			}
			if (block.getMetaCount() == 1) {
				return allowDestroy;
			}
		} else if (world.getBlockState(pos).getValue(EXTENDED).booleanValue()) {
			return false;
		}
		// Any block that is a ContainerFactory stays put.
		return !(block instanceof ContainerFactory);
	}

	/** Moves the blocks in front one step out (extending) or the one pulled back one step in. */
	private boolean doMove(World world, BlockPos pos, Direction direction, boolean extending) {
		// For a pull, the head spot is cleared first so the search and the moved block find it
		// empty.
		if (!extending) {
			world.setBlockState(pos.step(direction), Registry.blockAir.getDefaultState(), 3);
		}
		PathSearch search = new PathSearch(world, pos, direction, extending);
		if (!search.search()) {
			return false;
		}
		List<BlockPos> toMove = search.getChain();
		List<BlockPos> toDestroy = search.getBranches();
		// The array is filled from its end down to index 0, branches first and then the chain. The
		// notification loops below read it back from index 0 upward.
		Block[] moved = new Block[toMove.size() + toDestroy.size()];
		// Extending moves blocks along the facing; a pull moves them the opposite way, toward the
		// piston.
		Direction step = extending ? direction : direction.getOpposite();
		int count = moved.length;

		// Branch blocks are dropped as items and set to air before anything moves.
		for (int i = toDestroy.size() - 1; i >= 0; --i) {
			BlockPos at = toDestroy.get(i);
			Block block = world.getBlockState(at).getBlock();
			block.dropBlockAsItem(world, at, world.getBlockState(at), 0);
			world.setBlockState(at, Registry.blockAir.getDefaultState(), 3);
			--count;
			moved[count] = block;
		}

		// The chain is taken from its last entry back. Each source becomes air, and its
		// destination gets a moving block whose tile entity carries the original state.
		for (int i = toMove.size() - 1; i >= 0; --i) {
			BlockPos at = toMove.get(i);
			BlockState2 state = world.getBlockState(at);
			Block block = state.getBlock();
			world.setBlockState(at, Registry.blockAir.getDefaultState(), 3);
			BlockPos to = at.step(step);
			world.setBlockState(to, Registry.blockPistonExtension.getDefaultState().withProperty(BlockPistonMoving.FACING, direction), 4);
			world.setTileEntity(to, BlockPistonMoving.newTileEntity(state, direction, extending, false));
			--count;
			moved[count] = block;
		}

		BlockPos head = pos.step(direction);
		// When extending, the head spot gets a moving block carrying the head state, with a type
		// that follows isSticky.
		if (extending) {
			BlockPistonExtension.Type type = this.isSticky ? BlockPistonExtension.Type.STICKY : BlockPistonExtension.Type.DEFAULT;
			BlockState2 headState = Registry.blockPistonHead.getDefaultState().withProperty(BlockPistonExtension.FACING, direction).withProperty(BlockPistonExtension.TYPE, type);
			BlockState2 movingState = Registry.blockPistonExtension.getDefaultState().withProperty(BlockPistonMoving.FACING, direction).withProperty(BlockPistonMoving.TYPE, type);
			world.setBlockState(head, movingState, 4);
			world.setTileEntity(head, BlockPistonMoving.newTileEntity(headState, direction, true, false));
		}

		for (int i = toDestroy.size() - 1; i >= 0; --i) {
			world.notifyNeighborsOfChange(toDestroy.get(i), moved[count++]);
		}
		for (int i = toMove.size() - 1; i >= 0; --i) {
			world.notifyNeighborsOfChange(toMove.get(i), moved[count++]);
		}
		// Neighbours of the head and the base are told only after every block is in place.
		if (extending) {
			world.notifyNeighborsOfChange(head, Registry.blockPistonHead);
			world.notifyNeighborsOfChange(pos, this);
		}
		return true;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// The low three bits hold the facing, with 6 and 7 falling back to UP, and bit 8 holds
		// EXTENDED. For example, meta 13 is index 5 with EXTENDED true.
		int index = meta & 7;
		Direction facing = index > 5 ? Direction.UP : Direction.byIndex(index);
		return this.getDefaultState().withProperty(FACING, facing).withProperty(EXTENDED, Boolean.valueOf((meta & 8) > 0));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		// The reverse of getStateFromMeta: index 2 while extended gives 2 | 8 = 10.
		int meta = state.getValue(FACING).getIndex();
		if (state.getValue(EXTENDED).booleanValue()) {
			meta |= 8;
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING, EXTENDED);
	}
}
