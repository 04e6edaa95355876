package unnamed;

import java.util.List;

/**
 * Lily pad: a thin plant that lies on still water and carries boats and entities on it.
 */
public class BlockLilyPad extends WeakSupportBlock {
	protected BlockLilyPad() {
		float f = 0.5F;
		this.setBlockBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.015625F, 0.5F + f);
		this.setCreativeTab(Category.SECOND);
	}

	/** Every entity but a boat stands on the pad. */
	@Override
	public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
		if (entity == null || !(entity instanceof BoatEntity)) {
			super.addCollisionBoxes(world, pos, state, mask, list, entity);
		}
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		return new AxisBox(pos.getX() + this.minX, pos.getY() + this.minY, pos.getZ() + this.minZ, pos.getX() + this.maxX, pos.getY() + this.maxY, pos.getZ() + this.maxZ);
	}

	@Override
	protected boolean isSupportBlock(Block block) {
		return block == Registry.blockNetherBrick;
	}

	/** Still water at level 0 below. */
	@Override
	public boolean canSurviveAt(World world, BlockPos pos, BlockState2 state) {
		if (pos.getY() >= 0 && pos.getY() < 256) {
			BlockState2 below = world.getBlockState(pos.down());
			return below.getBlock().getMaterial() == Material.WATER_DECOR && below.getValue(CropBlock2.AGE).intValue() == 0;
		}
		return false;
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return 0;
	}
}
