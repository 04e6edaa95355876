package unnamed;

import java.util.Random;

/**
 * A disc of clay under water: from a position in water, the dirt and clay within a random
 * radius (2 to size - 1) one block above and below turns to clay.
 */
public class ClayFeature extends Feature
{
	private final int size;

	public ClayFeature(int size)
	{
		this.size = size;
	}

	@Override
	public boolean place(World worldIn, Random rand, PackedVec3 position)
	{
		if (worldIn.getBlockState(position).getBlock().getMaterial() != Material.WATER_DECOR)
		{
			return false;
		}

		int radius = rand.nextInt(this.size - 2) + 2;

		for (int x = position.getX() - radius; x <= position.getX() + radius; ++x)
		{
			for (int z = position.getZ() - radius; z <= position.getZ() + radius; ++z)
			{
				int dx = x - position.getX();
				int dz = z - position.getZ();

				if (dx * dx + dz * dz <= radius * radius)
				{
					for (int y = position.getY() - 1; y <= position.getY() + 1; ++y)
					{
						PackedVec3 pos = new PackedVec3(x, y, z);
						Block block = worldIn.getBlockState(pos).getBlock();

						// Registry.blockPoweredRail is dirt and Registry.blockKelp clay.
						if (block == Registry.blockPoweredRail || block == Registry.blockKelp)
						{
							worldIn.setBlockState(pos, Registry.blockKelp.getDefaultState(), 2);
						}
					}
				}
			}
		}

		return true;
	}
}
