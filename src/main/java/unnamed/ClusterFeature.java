/*
 * Grows a clump of blockGlowstone downward from a single seed block by making 1500 random tries
 * and filling only air spots that touch exactly one glowstone block. Spots filled earlier count as
 * neighbours for later tries, so the clump spreads outward from the seed in thin strands.
 */
package unnamed;

import java.util.Random;

/**
 * Grows blockGlowstone from a seed that needs air at the position and blockBrownMushroom at
 * position.up(). It returns true whenever the seed is placed.
 */
public class ClusterFeature extends Feature
{
	@Override
	public boolean place(World worldIn, Random rand, PackedVec3 position)
	{
		if (!worldIn.isAirBlock(position))
		{
			return false;
		}
		else if (worldIn.getBlockState(position.up()).getBlock() != Registry.blockBrownMushroom)
		{
			return false;
		}
		else
		{
			worldIn.setBlockState(position, Registry.blockGlowstone.getDefaultState(), 2);

			for (int i = 0; i < 1500; ++i)
			{
				// Each of x and z is the difference of two values from 0 to 7, giving -7 to 7
				// weighted toward 0; y goes from 0 to 11 blocks downward.
				PackedVec3 blockpos = position.offset(rand.nextInt(8) - rand.nextInt(8), -rand.nextInt(12), rand.nextInt(8) - rand.nextInt(8));

				if (worldIn.getBlockState(blockpos).getBlock().getMaterial() == Material.AIR)
				{
					int j = 0;
					Direction[] directions = Direction.values();
					int k = directions.length;

					for (int l = 0; l < k; ++l)
					{
						Direction direction = directions[l];

						if (worldIn.getBlockState(blockpos.step(direction)).getBlock() == Registry.blockGlowstone)
						{
							++j;
						}

						// Two neighbours already rule the spot out, so the remaining directions
						// are not checked.
						if (j > 1)
						{
							break;
						}
					}

					// Exactly one neighbour is needed, so spots touching two or more glowstone
					// blocks stay empty.
					if (j == 1)
					{
						worldIn.setBlockState(blockpos, Registry.blockGlowstone.getDefaultState(), 2);
					}
				}
			}

			return true;
		}
	}
}
