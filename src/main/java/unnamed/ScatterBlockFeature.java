/*
 * Makes 10 tries at offsets of up to 7 blocks sideways and 3 blocks up or down. It writes the
 * default state of Registry.blockTnt with flag 2 wherever the cell is air and canPlaceBlockAt
 * accepts it, and always returns true.
 */
package unnamed;

import java.util.Random;

public class ScatterBlockFeature extends Feature {
	@Override
	public boolean place(World world, Random random, PackedVec3 position) {
		for (int i = 0; i < 10; ++i) {
			int j = position.getX() + random.nextInt(8) - random.nextInt(8);
			int k = position.getY() + random.nextInt(4) - random.nextInt(4);
			int l = position.getZ() + random.nextInt(8) - random.nextInt(8);

			if (world.isAirBlock(new BlockPos(j, k, l)) && Registry.blockTnt.canPlaceBlockAt(world, new BlockPos(j, k, l))) {
				world.setBlockState(new BlockPos(j, k, l), Registry.blockTnt.getDefaultState(), 2);
			}
		}

		return true;
	}
}
