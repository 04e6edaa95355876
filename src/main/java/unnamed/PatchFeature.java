/*
 * Makes 64 tries at offsets of up to 7 blocks sideways and 3 blocks up or down. Each offset is the
 * difference of two draws, so small offsets are likelier. A try writes the wrapped block's default
 * state with flag 2 when the cell is air, canSurviveAt accepts it, and, in a dimension with no
 * sky, the cell is below 255.
 */
package unnamed;

import java.util.Random;

public class PatchFeature extends Feature {
	private final WeakSupportBlock feature;

	public PatchFeature(WeakSupportBlock feature) {
		this.feature = feature;
	}

	@Override
	public boolean place(World world, Random random, PackedVec3 position) {
		for (int i = 0; i < 64; ++i) {
			BlockPos blockpos = position.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4),
					random.nextInt(8) - random.nextInt(8));
			if (world.isAirBlock(blockpos) && (!world.dimension.hasNoSky() || blockpos.getY() < 255) && feature.canSurviveAt(world, blockpos, feature.getDefaultState())) {
				world.setBlockState(blockpos, feature.getDefaultState(), 2);
			}
		}

		return true;
	}
}
