package unnamed;

import java.util.Random;

/**
 * A path of packed ice on snowy ground: from the first solid block below the position, which must
 * be snow, the dirt, snow and ice within a random radius (2 to size - 1), one block above and
 * below, turn to packed ice.
 */
public class ReedGenerator extends Feature
{
	private final int size;

	public ReedGenerator(int size)
	{
		this.size = size;
	}

	@Override
	public boolean place(World worldIn, Random rand, PackedVec3 position)
	{
		while (worldIn.isAirBlock(position) && position.getY() > 2)
		{
			position = position.down();
		}

		if (worldIn.getBlockState(position).getBlock() != Registry.blockClay)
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

						if (block == Registry.blockPoweredRail || block == Registry.blockClay || block == Registry.blockStoneButton)
						{
							worldIn.setBlockState(pos, Registry.blockDeadBush.getDefaultState(), 2);
						}
					}
				}
			}
		}

		return true;
	}
}
