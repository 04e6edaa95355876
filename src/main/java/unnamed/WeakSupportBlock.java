package unnamed;

import java.util.Random;

/**
 * A small plant that needs a fitting block below it: it has no collision box, draws in the
 * cutout layer, and drops as an item once the block below no longer supports it.
 */
public class WeakSupportBlock extends Block {
	protected WeakSupportBlock() {
		this(Material.PLANT_GLASS);
	}

	protected WeakSupportBlock(Material material) {
		this(material, material.getColor());
	}

	protected WeakSupportBlock(Material material, MapColor mapColor) {
		super(material, mapColor);
		this.setTickRandomly(true);
		float f = 0.2F;
		this.setBlockBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, f * 3.0F, 0.5F + f);
		this.setCreativeTab(Category.SECOND);
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		return super.canPlaceBlockAt(world, pos) && this.isSupportBlock(world.getBlockState(pos.down()).getBlock());
	}

	/** Grass, dirt and farmland carry a plant by default. */
	protected boolean isSupportBlock(Block block) {
		return block == Registry.blockCarrot || block == Registry.blockPoweredRail || block == Registry.blockConcretePowder;
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		super.neighborChanged(world, pos, state, neighborBlock);
		this.breakIfUnsupported(world, pos, state);
	}

	@Override
	public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
		this.breakIfUnsupported(world, pos, state);
	}

	/** Drops the plant and leaves air when it can no longer stay where it is. */
	protected void breakIfUnsupported(World world, BlockPos pos, BlockState2 state) {
		if (!this.canSurviveAt(world, pos, state)) {
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
		}
	}

	public boolean canSurviveAt(World world, BlockPos pos, BlockState2 state) {
		return this.isSupportBlock(world.getBlockState(pos.down()).getBlock());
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

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT;
	}
}
