/*
 * Places a vertical column of trunkState blocks with a four-layer square canopy of leafState
 * around its top. place first scans the whole surrounding volume with canGrowInto, then checks
 * that the block below is one of three accepted ground blocks and calls setDirtAt on it, then lays
 * the leaves and finally the trunk. It returns false before changing any block if the scan or the
 * ground check fails.
 */
package unnamed;

import java.util.Random;

public class BigTreeFeature extends ComplexFeature
{
	private final boolean large;
	private static final BlockState2 trunkState = Registry.blockRedstoneOre.getDefaultState().withProperty(BlockWoodLog.VARIANT, WoodType.PRIMARY);
	private static final BlockState2 leafState = Registry.blockFrostedIce.getDefaultState().withProperty(BlockLeaves.VARIANT, WoodType.PRIMARY).withProperty(DecayingBlock.DECAYABLE, Boolean.valueOf(false));

	public BigTreeFeature(boolean notify, boolean large)
	{
		super(notify);
		this.large = large;
	}

	@Override
	public boolean place(World worldIn, Random rand, PackedVec3 position)
	{
		// Height is 5 to 7, and the large variant adds 0 to 6 more, so i ranges from 5 to 13.
		int i = rand.nextInt(3) + 5;

		if (this.large)
		{
			i += rand.nextInt(7);
		}

		boolean flag = true;

		if (position.getY() >= 1 && position.getY() + i + 1 <= 256)
		{
			for (int j = position.getY(); j <= position.getY() + 1 + i; ++j)
			{
				// Scan radius per layer is 0 for the base layer, 1 above it and 2 for the top
				// three layers; with y 64 and i 5, layers 64 to 70 are scanned, and 68 to 70 use
				// radius 2.
				int k = 1;

				if (j == position.getY())
				{
					k = 0;
				}

				if (j >= position.getY() + 1 + i - 2)
				{
					k = 2;
				}

				MutableVec3 blockpos = new MutableVec3();

				// Once flag is false these loops stop, and every later layer exits them at once,
				// so the first blocked spot decides the result.
				for (int l = position.getX() - k; l <= position.getX() + k && flag; ++l)
				{
					for (int i1 = position.getZ() - k; i1 <= position.getZ() + k && flag; ++i1)
					{
						if (j >= 0 && j < 256)
						{
							if (!canGrowInto(worldIn.getBlockState(blockpos.set(l, j, i1)).getBlock()))
							{
								flag = false;
							}
						}
						else
						{
							flag = false;
						}
					}
				}
			}

			if (!flag)
			{
				return false;
			}
			else
			{
				// The block at position.down() is treated as ground and prepared before anything
				// is placed.
				Block soil = worldIn.getBlockState(position.down()).getBlock();

				if ((soil == Registry.blockCarrot || soil == Registry.blockPoweredRail || soil == Registry.blockConcretePowder) && position.getY() < 256 - i - 1)
				{
					setDirtAt(worldIn, position.down());
					int j2 = 3;
					int k2 = 0;

					for (int l2 = position.getY() - j2 + i; l2 <= position.getY() + i; ++l2)
					{
						int i3 = l2 - (position.getY() + i);
						// Integer division truncates toward zero, so i3 of -3, -2, -1 and 0 gives
						// radius 2, 2, 1 and 1 from the lowest canopy layer to the top.
						int l1 = k2 + 1 - i3 / 2;

						for (int i2 = position.getX() - l1; i2 <= position.getX() + l1; ++i2)
						{
							int j1 = i2 - position.getX();

							for (int k1 = position.getZ() - l1; k1 <= position.getZ() + l1; ++k1)
							{
								int l = k1 - position.getZ();

								// A corner, where both offsets equal the radius, gets a leaf only
								// on a coin flip and never on the top layer; rand is drawn only
								// for corners.
								if (Math.abs(j1) != l1 || Math.abs(l) != l1 || rand.nextInt(2) != 0 && i3 != 0)
								{
									PackedVec3 blockpos1 = new PackedVec3(i2, l2, k1);
									Block block = worldIn.getBlockState(blockpos1).getBlock();

									if (block.getMaterial() == Material.AIR || block.getMaterial() == Material.PLANT_DESTROY)
									{
										setBlock(worldIn, blockpos1, leafState);
									}
								}
							}
						}
					}

					// The trunk is i blocks along offsetUp, and it replaces only air or
					// PLANT_DESTROY material.
					for (int k4 = 0; k4 < i; ++k4)
					{
						Block upBlock = worldIn.getBlockState(position.offsetUp(k4)).getBlock();

						if (upBlock.getMaterial() == Material.AIR || upBlock.getMaterial() == Material.PLANT_DESTROY)
						{
							setBlock(worldIn, position.offsetUp(k4), trunkState);
						}
					}

					return true;
				}
				else
				{
					return false;
				}
			}
		}
		else
		{
			return false;
		}
	}
}
