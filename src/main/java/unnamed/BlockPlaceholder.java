package unnamed;

import java.util.Random;

/**
 * Invisible block with no collision box. Any colliding entity is caught as in a web, and it drops
 * Items.placeholderItem.
 */
public class BlockPlaceholder extends Block {
	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		return null;
	}

	@Override
	public boolean isNormalCube() {
		return true;
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.string;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	public void onEntityCollided(World worldIn, BlockPos pos, BlockState2 state, Entity entity) {
		entity.setInWeb();
	}

	public BlockRenderType getRenderType() {
		return BlockRenderType.NONE;
	}

	public BlockPlaceholder() {
		super(Material.WOOL_NO_COLLIDE);
		this.setCreativeTab(Category.SECOND);
	}
}
