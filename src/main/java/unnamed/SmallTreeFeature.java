package unnamed;

import java.util.Random;

/**
 * The large oak a sapling grows one time in ten: a trunk of 6 to 12 logs with two to four
 * branches that climb out from its upper half, each ending in a ball of leaves, and a larger ball
 * of leaves on top.
 */
public class SmallTreeFeature extends ComplexFeature
{
	private static final BlockState2 logState = Registry.blockRedstoneOre.getDefaultState().withProperty(BlockWoodLog.VARIANT, WoodType.OAK);
	private static final BlockState2 leafState = Registry.blockFrostedIce.getDefaultState().withProperty(BlockLeaves.VARIANT, WoodType.OAK).withProperty(DecayingBlock.DECAYABLE, Boolean.valueOf(false));

	public SmallTreeFeature(boolean notify)
	{
		super(notify);
	}

	@Override
	public boolean place(World worldIn, Random rand, PackedVec3 position)
	{
		int height = 6 + rand.nextInt(7);

		if (position.getY() < 1 || position.getY() + height + 3 > 256)
		{
			return false;
		}

		int ground = Block.getIdFromBlock(worldIn.getBlockState(position.down()).getBlock());

		if (ground != 2 && ground != 3)
		{
			return false;
		}

		for (int y = 0; y < height; ++y)
		{
			if (!this.canGrowInto(worldIn.getBlockState(position.offset(0, y, 0)).getBlock()))
			{
				return false;
			}
		}

		this.setDirtAt(worldIn, position.down());

		for (int y = 0; y < height; ++y)
		{
			this.setBlock(worldIn, position.offset(0, y, 0), logState);
		}

		int branches = 2 + rand.nextInt(3);

		for (int b = 0; b < branches; ++b)
		{
			// Each branch leaves the trunk between half its height and two below its top, heads out
			// at a random angle and climbs one block for each block it reaches out.
			int startY = height / 2 + rand.nextInt(Math.max(1, height / 2 - 1));
			double angle = rand.nextDouble() * Math.PI * 2.0D;
			int length = 2 + rand.nextInt(3);
			PackedVec3 end = position.offset(0, startY, 0);

			for (int step = 1; step <= length; ++step)
			{
				PackedVec3 next = position.offset((int) Math.round(Math.cos(angle) * step), startY + step, (int) Math.round(Math.sin(angle) * step));

				if (!this.canGrowInto(worldIn.getBlockState(next).getBlock()))
				{
					break;
				}

				this.setBlock(worldIn, next, logState);
				end = next;
			}

			this.placeLeaves(worldIn, end, 2);
		}

		this.placeLeaves(worldIn, position.offset(0, height - 1, 0), 3);
		return true;
	}

	/**
	 * A flattened ball of leaves around the centre: half as tall as it is wide, filling only air.
	 */
	private void placeLeaves(World worldIn, PackedVec3 centre, int radius)
	{
		for (int dx = -radius; dx <= radius; ++dx)
		{
			for (int dy = -1; dy <= radius / 2 + 1; ++dy)
			{
				for (int dz = -radius; dz <= radius; ++dz)
				{
					if (dx * dx + dz * dz + 4 * dy * dy <= radius * radius + 1)
					{
						PackedVec3 pos = centre.offset(dx, dy, dz);

						if (worldIn.getBlockState(pos).getBlock().getMaterial() == Material.AIR)
						{
							this.setBlock(worldIn, pos, leafState);
						}
					}
				}
			}
		}
	}
}
