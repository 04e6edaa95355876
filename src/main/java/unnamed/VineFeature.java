/*
 * Climbs from position toward height 127, rising one block per step. On an air cell it tries the
 * horizontal directions in random order and writes a vine with only that side set, at the first
 * direction canPlaceOnSide allows. On any other cell it shifts x and z by up to 3 each way before
 * rising. It always returns true.
 */
package unnamed;

import java.util.Random;

public class VineFeature extends Feature {
	@Override
	public boolean place(World world, Random random, PackedVec3 position) {
		BlockPos blockpos = position;

		while (blockpos.getY() < 128) {
			if (world.isAirBlock(blockpos)) {
				for (Direction enumfacing : HorizontalDirections.HORIZONTALS.randomOrder()) {
					if (Registry.blockVine.canPlaceOnSide(world, blockpos, enumfacing)) {
						BlockState2 iblockstate = Registry.blockVine.getDefaultState().withProperty(BlockVine.NORTH, enumfacing == Direction.NORTH)
								.withProperty(BlockVine.WEST, enumfacing == Direction.WEST).withProperty(BlockVine.SOUTH, enumfacing == Direction.SOUTH)
								.withProperty(BlockVine.EAST, enumfacing == Direction.EAST);
						world.setBlockState(blockpos, iblockstate, 2);
						break;
					}
				}
			} else {
				// The sideways shift comes before the step up, so the walk can wander sideways
				// while climbing through solid ground.
				blockpos = blockpos.offset(random.nextInt(4) - random.nextInt(4), 0, random.nextInt(4) - random.nextInt(4));
			}
			blockpos = blockpos.up();
		}

		return true;
	}
}
