package unnamed;

import java.util.Random;

/**
 * Scatters cacti: ten tries within 7 blocks horizontally and 3 vertically. A try that lands in air
 * grows a cactus (Registry.blockCactus) of 1 to 3 blocks, each block placed only where a cactus can
 * stand (sand or cactus below, nothing solid beside it).
 */
public class VineFeature2 extends Feature {
	@Override
	public boolean place(World world, Random random, PackedVec3 position) {
		BlockCactus cactus = (BlockCactus) Registry.blockCactus;
		for (int i = 0; i < 10; ++i) {
			int x = position.getX() + random.nextInt(8) - random.nextInt(8);
			int y = position.getY() + random.nextInt(4) - random.nextInt(4);
			int z = position.getZ() + random.nextInt(8) - random.nextInt(8);

			if (world.isAirBlock(new BlockPos(x, y, z))) {
				int height = 1 + random.nextInt(random.nextInt(3) + 1);
				for (int k = 0; k < height; ++k) {
					BlockPos pos = new BlockPos(x, y + k, z);
					if (cactus.canBlockStay(world, pos)) {
						world.setBlockState(pos, cactus.getDefaultState(), 2);
					}
				}
			}
		}

		return true;
	}
}
