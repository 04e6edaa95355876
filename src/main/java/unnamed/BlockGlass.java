package unnamed;

import java.util.Random;

/**
 * Glass: a see-through full block drawn in the cutout layer. Breaking it drops nothing.
 */
public class BlockGlass extends Block {
	/** Whether a face between two blocks of this kind is still drawn. */
	protected final boolean ignoreSimilarity;

	public BlockGlass(Material material, boolean ignoreSimilarity) {
		super(material);
		this.ignoreSimilarity = ignoreSimilarity;
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public int quantityDropped(Random random) {
		return 0;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	/**
	 * pos is the neighbour on that side. A face against the same kind of glass is hidden unless
	 * ignoreSimilarity is set.
	 */
	@Override
	public boolean isSideSolid(WorldView world, BlockPos pos, Direction dir) {
		if (!this.ignoreSimilarity && world.getBlockStateAt(pos).getBlock() == this) {
			return false;
		}

		return super.isSideSolid(world, pos, dir);
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT;
	}
}
