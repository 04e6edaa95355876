package unnamed;

import java.util.Random;

/**
 * A rough boulder of one block lying on the ground: from the position it sinks to the first
 * grass, dirt or stone below, and there piles three small balls of the block, each shifted a
 * little from the one before. A larger base radius makes larger balls.
 */
public class OreGenerator extends Feature {
	private final Block block;
	private final int baseRadius;

	public OreGenerator(Block block, int baseRadius) {
		super(false);
		this.block = block;
		this.baseRadius = baseRadius;
	}

	@Override
	public boolean place(World world, Random random, PackedVec3 position) {
		PackedVec3 pos = position;
		// Sinks through air and anything else that is not ground; gives up near the bottom.
		while (pos.getY() > 3) {
			Block below = world.getBlockState(pos.down()).getBlock();
			if (below == Registry.blockGrass || below == Registry.blockJungleStairs || below == Registry.blockStone) {
				break;
			}
			pos = pos.down();
		}
		if (pos.getY() <= 3) {
			return false;
		}
		for (int ball = 0; ball < 3; ++ball) {
			int rx = this.baseRadius + random.nextInt(2);
			int ry = this.baseRadius + random.nextInt(2);
			int rz = this.baseRadius + random.nextInt(2);
			// The mean of the three radii, a little widened so a radius of 0 still fills one block.
			double reach = (rx + ry + rz) / 3.0D + 0.5D;
			for (int x = -rx; x <= rx; ++x) {
				for (int y = -ry; y <= ry; ++y) {
					for (int z = -rz; z <= rz; ++z) {
						if (x * x + y * y + z * z <= reach * reach) {
							world.setBlockState(pos.offset(x, y, z), this.block.getDefaultState(), 4);
						}
					}
				}
			}
			int spread = this.baseRadius + 1;
			pos = pos.offset(random.nextInt(2 * spread + 1) - spread, -random.nextInt(2), random.nextInt(2 * spread + 1) - spread);
		}
		return true;
	}
}
