/*
 * Base behaviour for torches that stand on top of a block or hang on the side of one. FACING,
 * which excludes DOWN, points away from the supporting block, and hasAttachmentSupport decides
 * whether that block can hold the torch; canPlaceBlockAt, getStateForPlacement and
 * removeIfUnsupported all rely on it. After placement and on every neighbour change, an
 * unsupported torch drops as an item and its position becomes air. FACING is stored as metadata 1
 * to 4 for the sides and 5 for UP, and rayTrace sizes a thin box for the current facing before the
 * inherited trace runs.
 */
package unnamed;

import java.util.Random;

// Base of the torch blocks that attach to the top or a side of a supporting block
public class TorchBase extends Block {

	public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0x46cb & ~0x4614], new FacingFilter());

	protected TorchBase() {
		super(Material.AIR_PUSH);
		// The upright default is also what getStateForPlacement falls back to when no side has
		// support.
		setDefaultState(stateDefinition.getDefaultState().withProperty(FACING, Direction.UP));
		setTickRandomly(true);
		setCreativeTab(Category.SECOND);
	}

	@Override
	public boolean isSolid(){ return false; }

	@Override
	public boolean canPlaceBlockAt(World worldIn, final BlockPos pos) {
		// Placeable when any allowed facing has support: a solid block beside the position or a
		// supporting block below it.
		for (Direction enumfacing : FACING.getValues()) {
			if (hasAttachmentSupport(worldIn, pos, enumfacing)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void randomDisplayTick(World worldIn, final BlockPos pos, final BlockState2 blockState,
	                              final Random unused) {
		// Smoke and flame appear at the wick, 0.7 up for an upright torch; a wall torch moves 0.27
		// toward its support and 0.22 higher.
		Direction enumfacing = blockState.getValue(FACING);
		double d0 = pos.getX() + 0.5D;
		double d1 = pos.getY() + 0.7D;
		double d2 = pos.getZ() + 0.5D;
		double d3 = 0.22D;
		double d4 = 0.27D;

		if (enumfacing.getAxis().isHorizontal()) {
			Direction enumfacing1 = enumfacing.getOpposite();
			worldIn.spawnParticle(ParticleType.SMOKE_NORMAL, d0 + d4 * enumfacing1.getXOffset(), d1 + d3, d2 + d4 * enumfacing1.getZOffset(), 0.0D, 0.0D, 0.0D, new int[0]);
			worldIn.spawnParticle(ParticleType.FLAME, d0 + d4 * enumfacing1.getXOffset(), d1 + d3, d2 + d4 * enumfacing1.getZOffset(), 0.0D, 0.0D, 0.0D, new int[0]);
		} else {
			worldIn.spawnParticle(ParticleType.SMOKE_NORMAL, d0, d1, d2, 0.0D, 0.0D, 0.0D, new int[0]);
			worldIn.spawnParticle(ParticleType.FLAME, d0, d1, d2, 0.0D, 0.0D, 0.0D, new int[0]);
		}
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		BlockState2 iblockstate = this.getDefaultState();

		// Inverse of getMetaFromState: 1 to 4 are the side facings, and any other value, including
		// 0 and 5, yields UP.
		switch (meta) {
			case 1:
				iblockstate = iblockstate.withProperty(FACING, Direction.EAST);
				break;
			case 2:
				iblockstate = iblockstate.withProperty(FACING, Direction.WEST);
				break;
			case 3:
				iblockstate = iblockstate.withProperty(FACING, Direction.SOUTH);
				break;
			case 4:
				iblockstate = iblockstate.withProperty(FACING, Direction.NORTH);
				break;
			default:
				iblockstate = iblockstate.withProperty(FACING, Direction.UP);
		}
		return iblockstate;
	}

	// Torches have no collision box
	@Override
	public AxisBox getCollisionBox(World world, final BlockPos pos, final BlockState2 state) {
		return null;
	}

	@Override
	public void onBlockAdded(World worldIn, final BlockPos pos, final BlockState2 state) {
		removeIfUnsupported(worldIn, pos, state);
	}

	@Override
	public void neighborChanged(World worldIn, final BlockPos pos, final BlockState2 state, Block unused) {
		breakIfUnsupported(worldIn, pos, state);
	}

	/**
	 * Returns true when the torch is gone or the state is not this block, and false when it stays;
	 * a false from removeIfUnsupported already means one of the former.
	 */
	protected boolean breakIfUnsupported(World world, BlockPos blockPos, BlockState2 blockState) {
		if (!removeIfUnsupported(world, blockPos, blockState)) {
			return true;
		} else {
			Direction enumfacing = blockState.getValue(FACING);
			Axis facingAxis = enumfacing.getAxis();
			Direction validSupportSide = enumfacing.getOpposite();
			boolean breakTorch = false;

			// A wall torch needs a solid block behind it; the upright one needs a supporting block
			// below it.
			if (facingAxis.isHorizontal() && !world.isSolidBlock(blockPos.step(validSupportSide), true)) {
				breakTorch = true;
			} else if (facingAxis.isVertical() && !isSupportingBlock(world, blockPos.step(validSupportSide))) {
				breakTorch = true;
			}

			if (breakTorch) {
				dropBlockAsItem(world, blockPos, blockState, 0);
				world.setBlockToAir(blockPos);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public Projectile rayTrace(World world, final BlockPos blockPos, final Vec3 start, final Vec3 end) {
		// The state is read from the world rather than passed in, and the bounds are set before
		// super.rayTrace so the trace tests this position's shape.
		BlockState2 iblockstate = world.getBlockStateAt(blockPos);

		Direction enumfacing = iblockstate.getValue(FACING);
		float f = 0.15F;

		// Wall torches get a 0.3-wide box from y 0.2 to 0.8, flush with the support; EAST (support
		// to the west), for example, spans x 0 to 0.3 and z 0.35 to 0.65.
		if (enumfacing == Direction.EAST) {
			setBlockBounds(0.0F, 0.2F, 0.5F - f, f * 2.0F, 0.8F, 0.5F + f);
		} else if (enumfacing == Direction.WEST) {
			setBlockBounds(1.0F - f * 2.0F, 0.2F, 0.5F - f, 1.0F, 0.8F, 0.5F + f);
		} else if (enumfacing == Direction.SOUTH) {
			setBlockBounds(0.5F - f, 0.2F, 0.0F, 0.5F + f, 0.8F, f * 2.0F);
		} else if (enumfacing == Direction.NORTH) {
			setBlockBounds(0.5F - f, 0.2F, 1.0F - f * 2.0F, 0.5F + f, 0.8F, 1.0F);
		} else {
			// Upright: a narrower 0.2-wide box from the floor up to 0.6.
			f = 0.1F;
			setBlockBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.6F, 0.5F + f);
		}

		return super.rayTrace(world, blockPos, start, end);
	}

	//Whether or not the torch is supported by the block providing support at supportPos
	private boolean hasAttachmentSupport(World world, final BlockPos blockPos, Direction direction) {
		// Since && binds tighter than ||, this is true for a side facing with a solid block
		// behind, or for UP with a supporting block below; any other facing gets false.
		PackedVec3 supportPos = blockPos.step(direction.getOpposite());
		return direction.getAxis().isHorizontal() && world.isSolidBlock(supportPos, true) || direction.equals(Direction.UP) && isSupportingBlock(world, supportPos);
	}

	//Returns the state the torch should have upon placing, based off this pos
	@Override
	public BlockState2 getStateForPlacement(World world, final BlockPos blockPos, Direction facing,
	                                        float unused1, float unused2, float unused3, int unused4,
	                                        LivingEntity unused5) {

		// Prefers the clicked face; otherwise it takes the first horizontal direction, in
		// HorizontalDirections order, with a solid block behind.
		if (hasAttachmentSupport(world, blockPos, facing)) {
			return this.getDefaultState().withProperty(FACING, facing);
		} else {
			for (Object enumfacing : HorizontalDirections.HORIZONTAL) {
				if (world.isSolidBlock(blockPos.step(((Direction) enumfacing).getOpposite()), true)) {
					return this.getDefaultState().withProperty(FACING, (Direction) enumfacing);
				}
			}
			// With no support found, the upright default is still returned; TorchBase.onBlockAdded
			// then removes the torch if nothing below holds it.
			return this.getDefaultState();
		}
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING);
	}

	@Override
	public int getMetaFromState(final BlockState2 state) {
		int meta = 0;

		// EAST 1, WEST 2, SOUTH 3, NORTH 4, and anything else (only UP, since FACING excludes
		// DOWN) 5; meta starts at 0, so each OR simply sets that value.
		switch (state.getValue(FACING)) {
			case EAST:
				meta = meta | 1;
				break;
			case WEST:
				meta = meta | 2;
				break;
			case SOUTH:
				meta = meta | 3;
				break;
			case NORTH:
				meta = meta | 4;
				break;
			default:
				meta = meta | 5;
				break;
		}

		return meta;
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.MODEL;
	}


	protected boolean removeIfUnsupported(World world, final BlockPos blockPos, final BlockState2 blockState) {
		// When the state is not this block or lacks support, the world block is dropped and
		// cleared only if it still is this block, and false is returned either way; true means
		// supported.
		if (blockState.getBlock() != this || !hasAttachmentSupport(world, blockPos, blockState.getValue(FACING))) {
			if (world.getBlockStateAt(blockPos).getBlock() == this) {
				dropBlockAsItem(world, blockPos, blockState, 0);
				world.setBlockToAir(blockPos);
			}

			return false;
		}
		return true;
	}

	//Checks whether the block at blockPos can hold a torch on its top
	private boolean isSupportingBlock(World world, final PackedVec3 blockPos) {
		// Top support comes from canBlockBeSupported, or else from any fence, carpet, concrete or
		// colored block.
		if (World.canBlockBeSupported(world, blockPos)) {
			return true;
		} else {
			Block supportBlock = world.getBlockStateAt(blockPos).getBlock();
			return supportBlock instanceof FenceBlock || supportBlock == Registry.blockCarpet || supportBlock == Registry.blockConcrete || supportBlock == Registry.blockColored;
		}
	}
}
