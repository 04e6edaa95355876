package unnamed;

import java.util.Random;

/**
 * An obsidian pillar on the ground block it was made for: a round column 6 to 37 blocks tall
 * with a radius of 1 to 4, capped with bedrock and crowned by an ender crystal. It is only built
 * where the position is air with the ground block right below.
 */
public class SpikeFeature extends Feature
{
	private final Block groundBlock;

	public SpikeFeature(Block groundBlock)
	{
		this.groundBlock = groundBlock;
	}

	@Override
	public boolean place(World worldIn, Random rand, PackedVec3 position)
	{
		if (!worldIn.isAirBlock(position) || worldIn.getBlockState(position.down()).getBlock() != this.groundBlock)
		{
			return false;
		}

		int height = rand.nextInt(32) + 6;
		int radius = rand.nextInt(4) + 1;

		// The whole footprint must stand on the ground block.
		for (int x = -radius; x <= radius; ++x)
		{
			for (int z = -radius; z <= radius; ++z)
			{
				if (x * x + z * z <= radius * radius + 1 && worldIn.getBlockState(position.offset(x, -1, z)).getBlock() != this.groundBlock)
				{
					return false;
				}
			}
		}

		for (int y = 0; y < height && position.getY() + y < 256; ++y)
		{
			for (int x = -radius; x <= radius; ++x)
			{
				for (int z = -radius; z <= radius; ++z)
				{
					if (x * x + z * z <= radius * radius + 1)
					{
						worldIn.setBlockState(position.offset(x, y, z), Registry.blockObsidian.getDefaultState(), 2);
					}
				}
			}
		}

		PackedVec3 top = position.offset(0, height, 0);
		EnderCrystal crystal = new EnderCrystal(worldIn);
		crystal.setLocationAndAngles(top.getX() + 0.5D, top.getY() + 1.0D, top.getZ() + 0.5D, rand.nextFloat() * 360.0F, 0.0F);
		worldIn.spawnEntity(crystal);
		worldIn.setBlockState(top, Registry.blockBedrock.getDefaultState(), 2);
		return true;
	}
}
