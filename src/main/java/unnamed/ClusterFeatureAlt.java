/*
 * Repeats the ClusterFeature growth step for step: it places one glowstone seed, then makes 1500
 * random tries below it, and fills each air spot that has exactly one glowstone neighbour. It
 * makes the same random calls in the same order, so an equal Random state yields the same shape.
 */
package unnamed;

import java.util.Random;

/**
 * Same growth as ClusterFeature: it needs air at the position and blockBrownMushroom at
 * position.up(), and returns true once the seed is set.
 */
public class ClusterFeatureAlt extends Feature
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
				// Offsets in x and z span -7 to 7 and cluster near 0, while y only goes down, by 0
				// to 11.
				PackedVec3 blockpos = position.offset(rand.nextInt(8) - rand.nextInt(8), -rand.nextInt(12), rand.nextInt(8) - rand.nextInt(8));

				if (worldIn.getBlockState(blockpos).getBlock().getMaterial() == Material.AIR)
				{
					int j = 0;
					Direction[] directions = Direction.values();
					int k = directions.length;

					for (int l = 0; l < k; ++l)
					{
						Direction direction = directions[l];

						// Each of the Direction values is checked, and only glowstone neighbours
						// count toward j.
						if (worldIn.getBlockState(blockpos.step(direction)).getBlock() == Registry.blockGlowstone)
						{
							++j;
						}

						if (j > 1)
						{
							break;
						}
					}

					// Placing here makes this block count as a neighbour for every later try.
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
