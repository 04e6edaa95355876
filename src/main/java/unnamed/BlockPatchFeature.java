package unnamed;

import java.util.Random;

/**
 * Lays a round patch of one block under water: only where the start position is water, it turns
 * grass and dirt within a random radius (2 up to, not including, the given one) and two blocks
 * above or below into the block.
 */
public class BlockPatchFeature extends Feature {
	private final Block block;
	private final int radius;

	public BlockPatchFeature(Block block, int radius) {
		this.block = block;
		this.radius = radius;
	}

	@Override
	public boolean place(World world, Random random, PackedVec3 pos) {
		if (world.getBlockState(pos).getBlock().getMaterial() != Material.WATER_DECOR) {
			return false;
		}

		int size = random.nextInt(this.radius - 2) + 2;
		for (int x = -size; x <= size; ++x) {
			for (int z = -size; z <= size; ++z) {
				if (x * x + z * z <= size * size) {
					for (int y = -2; y <= 2; ++y) {
						PackedVec3 target = pos.offset(x, y, z);
						Block existing = world.getBlockState(target).getBlock();
						if (existing instanceof BlockGrass || existing instanceof SlabBlock) {
							world.setBlockState(target, this.block.getDefaultState(), 2);
						}
					}
				}
			}
		}

		return true;
	}
}
