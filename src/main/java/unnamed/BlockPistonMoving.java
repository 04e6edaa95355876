/*
 * Stands in a block space while a piston moves a block through it, and takes every answer about
 * drops, collision and removal from the PistonTileEntity there. That tile entity comes from
 * newTileEntity, called with the moved state, because createTileEntity makes none. Without it the
 * block collides with nothing, drops nothing and is cleared when used. Its own state holds only
 * the facing and the sticky type, packed into four meta bits.
 */
package unnamed;

import java.util.Random;

/**
 * The block that stands where a piston moves a block. Its PistonTileEntity holds the moved
 * state and progress; it drops what the moved block would drop and has no item of its own.
 */
public class BlockPistonMoving extends SupportedBlock {
	/**
	 * The same property objects as BlockPistonExtension, so both blocks read and write FACING and
	 * TYPE alike.
	 */
	public static final DirectionProperty FACING = BlockPistonExtension.FACING;
	public static final EnumProperty<BlockPistonExtension.Type> TYPE = BlockPistonExtension.TYPE;

	public BlockPistonMoving() {
		super(Material.STONE_DESTROY);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH).withProperty(TYPE, BlockPistonExtension.Type.DEFAULT));
		this.setHardness(-1.0F);
	}

	/** The tile entity is made by newTileEntity, with the moved state, when a piston moves. */
	@Override
	public TileEntity createTileEntity(World world, int meta) {
		return null;
	}

	public static TileEntity newTileEntity(BlockState2 state, Direction facing, boolean extending, boolean shouldHeadBeRendered) {
		return new PistonTileEntity(state, facing, extending, shouldHeadBeRendered);
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		TileEntity tileEntity = world.getTileEntity(pos);
		// A live piston tile entity is cleared here instead of running the default removal; only
		// without one does removal fall to the parent class.
		if (tileEntity instanceof PistonTileEntity) {
			((PistonTileEntity) tileEntity).clearPistonTileEntity();
		} else {
			super.onBlockRemoved(world, pos, state);
		}
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		return false;
	}

	@Override
	public boolean canPlaceOnSide(World world, BlockPos pos, Direction dir) {
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	/** A moving block left without its tile entity is cleared when used. */
	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		if (!world.isRemote && world.getTileEntity(pos) == null) {
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
			return true;
		}
		return false;
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return null;
	}

	@Override
	public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int fortune) {
		// Drops happen only on the server, and only what the moved state's block drops, always
		// with fortune 0; the chance and fortune passed in are not used.
		if (!world.isRemote) {
			TileEntity tileEntity = world.getTileEntity(pos);
			if (tileEntity instanceof PistonTileEntity) {
				BlockState2 moved = ((PistonTileEntity) tileEntity).getPistonState();
				moved.getBlock().dropBlockAsItem(world, pos, moved, 0);
			}
		}
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		TileEntity tileEntity = world.getTileEntity(pos);
		if (!(tileEntity instanceof PistonTileEntity)) {
			return null;
		}
		PistonTileEntity moving = (PistonTileEntity) tileEntity;
		BlockState2 moved = moving.getPistonState();
		// A moved state of this same block would call back into this method at the same position
		// without end, so that state and air give no box.
		if (moved.getBlock() == this || moved.getBlock().getMaterial() == Material.AIR) {
			return null;
		}
		AxisBox box = moved.getBlock().getCollisionBox(world, pos, moved);
		if (box == null) {
			return null;
		}
		// The moved block's box is shifted back against the facing by the progress, or by what is
		// left of it when the tile entity is the source. Example: facing offset (1,0,0), progress
		// 0.25, not source: dx is 0.25, so a full box spanning 0 to 1 on X becomes -0.25 to 0.75.
		float progress = moving.getProgress(0.0F);
		if (moving.isSource()) {
			progress = 1.0F - progress;
		}
		Direction facing = moving.getFacing();
		double dx = (double)(facing.getOffsetX() * progress);
		double dy = (double)(facing.getOffsetY() * progress);
		double dz = (double)(facing.getOffsetZ() * progress);
		return new AxisBox(box.minX - dx, box.minY - dy, box.minZ - dz, box.maxX - dx, box.maxY - dy, box.maxZ - dz);
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return null;
	}

	@Override
	public int getRenderTypeId() {
		return -1;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// Bits 0 to 2 hold the facing index, with 6 and 7 read as UP; bit 3 marks sticky. Example:
		// meta 14 is 8|6, so sticky and UP.
		int index = meta & 7;
		Direction facing = index > 5 ? Direction.UP : Direction.byIndex(index);
		return this.getDefaultState().withProperty(FACING, facing).withProperty(TYPE, (meta & 8) > 0 ? BlockPistonExtension.Type.STICKY : BlockPistonExtension.Type.DEFAULT);
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		// This inverts getStateFromMeta as long as the facing index stays within 0 to 5, so it
		// fits below the sticky bit.
		int meta = state.getValue(FACING).getIndex();
		if (state.getValue(TYPE) == BlockPistonExtension.Type.STICKY) {
			meta |= 8;
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING, TYPE);
	}
}
