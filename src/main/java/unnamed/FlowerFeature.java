package unnamed;

import java.util.Random;

/**
 * Plants sugar cane (block 83) by water: twenty tries within 3 blocks horizontally at the
 * position's height, each in air with water beside the block below, growing a stalk of 2 to 4
 * as far as the cane can stand.
 */
public class FlowerFeature extends Feature {
	@Override
	public boolean place(World world, Random random, PackedVec3 position) {
		Block cane = Block.getById(83);

		for (int i = 0; i < 20; ++i) {
			BlockPos pos = position.offset(random.nextInt(4) - random.nextInt(4), 0, random.nextInt(4) - random.nextInt(4));
			if (world.isAirBlock(pos) && this.hasWaterBeside(world, pos.down())) {
				int height = 2 + random.nextInt(random.nextInt(3) + 1);

				for (int k = 0; k < height; ++k) {
					BlockPos stalk = pos.offset(0, k, 0);
					if (cane.canPlaceBlockAt(world, stalk)) {
						world.setBlockState(stalk, cane.getDefaultState(), 2);
					}
				}
			}
		}

		return true;
	}

	private boolean hasWaterBeside(World world, BlockPos pos) {
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			if (world.getBlockState(pos.step(side)).getBlock().getMaterial() == Material.WATER_DECOR) {
				return true;
			}
		}

		return false;
	}
}
