/*
 * Models a two-block bed whose state holds its facing, which half it is and an occupied flag.
 * Using either half works on the head: it clears a stale occupied flag and marks the head occupied
 * when the player can sleep. neighborChanged removes a half whose partner is gone. Only the head
 * stores the occupied bit in its meta, and getActualState copies it onto the foot.
 * findStandUpPosition searches around both halves for a place where a player can stand.
 */
package unnamed;

import java.util.Random;

/**
 * Bed: two blocks, a foot and a head, along FACING (the head lies in the facing direction).
 * Using it lets a player sleep and marks it OCCUPIED. Either half breaks when the other goes;
 * only the foot drops the bed item.
 */
public class BedBlock extends Block {
	/**
	 * Horizontal directions only.
	 */
	public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0xcb], HorizontalDirections.HORIZONTAL);
	public static final EnumProperty<Part> PART = EnumProperty.create(StringTable.strings[0x17a], Part.class);
	public static final BooleanProperty OCCUPIED = BooleanProperty.create(StringTable.strings[0x17b]);

	public BedBlock() {
		super(Material.CLOTH);
		// The default state is a north-facing, unoccupied foot.
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH).withProperty(PART, Part.FOOT).withProperty(OCCUPIED, Boolean.FALSE));
		// The bed is 9/16 of a block high.
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5625F, 1.0F);
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		// On the client the use is accepted with nothing done; the server does the work.
		if (world.isRemote) {
			return true;
		}
		// A used foot is redirected to its head one step along FACING; if no bed is there, nothing
		// more happens.
		if (state.getValue(PART) != Part.HEAD) {
			pos = pos.step(state.getValue(FACING));
			state = world.getBlockState(pos);
			if (state.getBlock() != this) {
				return true;
			}
		}
		// The flag is cleared when no sleeping player's bed position equals this head, so a bed
		// left marked can be used again.
		if (state.getValue(OCCUPIED).booleanValue()) {
			if (this.getPlayerInBed(world, pos) != null) {
				return true;
			}
			state = state.withProperty(OCCUPIED, Boolean.FALSE);
			world.setBlockState(pos, state, 4);
		}
		// Only the head is marked occupied.
		if (player.trySleep(pos) == SleepResult.OK) {
			world.setBlockState(pos, state.withProperty(OCCUPIED, Boolean.TRUE), 4);
		}
		return true;
	}

	private PlayerEntity getPlayerInBed(World world, BlockPos pos) {
		for (PlayerEntity player : world.players) {
			if (player.isSleeping() && player.bedPosition != null && player.bedPosition.equals(pos)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5625F, 1.0F);
	}

	/** A half whose other half is gone is removed; the foot then drops the bed. */
	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		Direction facing = state.getValue(FACING);
		if (state.getValue(PART) == Part.HEAD) {
			// The head looks for its foot behind it, and the foot looks for its head ahead.
			if (world.getBlockState(pos.step(facing.getOpposite())).getBlock() != this) {
				world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
			}
		} else if (world.getBlockState(pos.step(facing)).getBlock() != this) {
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
			if (!world.isRemote) {
				this.dropBlockAsItem(world, pos, state, 0);
			}
		}
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		// Only the foot yields an item.
		return state.getValue(PART) == Part.HEAD ? null : Items.bjE;
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return Items.bjE;
	}

	/**
	 * A free spot beside the bed where a player can stand up; the skip-th one found, or null.
	 * It looks for a solid block below two free ones, around both halves.
	 */
	public static BlockPos findStandUpPosition(World world, BlockPos pos, int skip) {
		Direction facing = world.getBlockState(pos).getValue(FACING);
		int x = pos.getX();
		int y = pos.getY();
		int z = pos.getZ();
		// Pass 0 checks the 3 by 3 square around pos, and pass 1 the square moved one step against
		// FACING; with offsetZ 1 at z 10, rows run 9 to 11 and then 8 to 10.
		for (int l = 0; l <= 1; ++l) {
			int minX = x - facing.getOffsetX() * l - 1;
			int minZ = z - facing.getOffsetZ() * l - 1;
			int maxX = minX + 2;
			int maxZ = minZ + 2;
			for (int cx = minX; cx <= maxX; ++cx) {
				for (int cz = minZ; cz <= maxZ; ++cz) {
					BlockPos spot = new BlockPos(cx, y, cz);
					if (hasRoomForPlayer(world, spot)) {
						// skip counts free spots to pass over first, so skip 0 returns the first
						// spot found and skip 1 the second.
						if (skip <= 0) {
							return spot;
						}
						--skip;
					}
				}
			}
		}
		return null;
	}

	protected static boolean hasRoomForPlayer(World world, BlockPos pos) {
		// Needs a supporting block below and non-solid material at the spot and the block above
		// it.
		return World.canBlockBeSupported(world, pos.down()) && !world.getBlockState(pos).getBlock().getMaterial().isSolid() && !world.getBlockState(pos.up()).getBlock().getMaterial().isSolid();
	}

	@Override
	public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int fortune) {
		if (state.getValue(PART) == Part.FOOT) {
			// Fortune is replaced by 0, so it never changes the drop.
			super.dropBlockAsItemWithChance(world, pos, state, chance, 0);
		}
	}

	@Override
	public PushReaction getPushReaction() {
		return PushReaction.DESTROY;
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT;
	}

	/** A creative player breaking the head removes the foot too, without a drop. */
	@Override
	public void onBlockHarvested(World world, BlockPos pos, BlockState2 state, PlayerEntity player) {
		if (player.abilities.isCreativeMode && state.getValue(PART) == Part.HEAD) {
			BlockPos foot = pos.step(state.getValue(FACING).getOpposite());
			if (world.getBlockState(foot).getBlock() == this) {
				world.setBlockState(foot, Registry.blockAir.getDefaultState(), 3);
			}
		}
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		Direction facing = Direction.byHorizontalIndex(meta);
		// Bit 8 marks the head, and bit 4 is the occupied flag, read only for the head; a foot's
		// occupied flag comes from getActualState.
		return (meta & 8) > 0 ? this.getDefaultState().withProperty(PART, Part.HEAD).withProperty(FACING, facing).withProperty(OCCUPIED, Boolean.valueOf((meta & 4) > 0)) : this.getDefaultState().withProperty(PART, Part.FOOT).withProperty(FACING, facing);
	}

	/** The foot shows the occupied flag of its head. */
	@Override
	public BlockState2 getActualState(BlockState2 state, WorldView world, BlockPos pos) {
		if (state.getValue(PART) == Part.FOOT) {
			// Uses the head's flag only if the block ahead is still this bed.
			BlockState2 head = world.getBlockStateAt(pos.step(state.getValue(FACING)));
			if (head.getBlock() == this) {
				state = state.withProperty(OCCUPIED, head.getValue(OCCUPIED));
			}
		}
		return state;
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		// The facing index goes in the low bits; a head at index 2 that is occupied encodes as 2 |
		// 8 | 4 = 14.
		int meta = state.getValue(FACING).getHorizontalIndex();
		if (state.getValue(PART) == Part.HEAD) {
			meta |= 8;
			if (state.getValue(OCCUPIED).booleanValue()) {
				meta |= 4;
			}
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING, PART, OCCUPIED);
	}

	public static enum Part implements Nameable {
		HEAD(MessageKeys.strings[0xbe]),
		FOOT(AttributeKeys.strings[0x3b5]);

		private final String name;

		private Part(String name) {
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
