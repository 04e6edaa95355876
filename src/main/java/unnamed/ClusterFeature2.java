package unnamed;

import java.util.Random;

/**
 * A spring: a source of water or lava set into a cave wall. It is placed only inside stone (stone
 * above and below) where exactly one of the four sides is open air and the other three are stone,
 * and it starts flowing at once.
 */
public class ClusterFeature2 extends Feature
{
	private final Block block;

	public ClusterFeature2(Block block)
	{
		this.block = block;
	}

	@Override
	public boolean place(World worldIn, Random rand, PackedVec3 position)
	{
		// Registry.blockChest is the stone block.
		if (worldIn.getBlockState(position.up()).getBlock() != Registry.blockChest || worldIn.getBlockState(position.down()).getBlock() != Registry.blockChest)
		{
			return false;
		}

		Block here = worldIn.getBlockState(position).getBlock();

		if (here.getMaterial() != Material.AIR && here != Registry.blockChest)
		{
			return false;
		}

		int stoneSides = 0;
		int airSides = 0;

		for (Direction side : HorizontalDirections.HORIZONTAL)
		{
			PackedVec3 neighbour = position.step(side);

			if (worldIn.getBlockState(neighbour).getBlock() == Registry.blockChest)
			{
				++stoneSides;
			}

			if (worldIn.isAirBlock(neighbour))
			{
				++airSides;
			}
		}

		if (stoneSides == 3 && airSides == 1)
		{
			worldIn.setBlockState(position, this.block.getDefaultState(), 2);
			worldIn.immediateBlockTick(this.block, position, rand);
		}

		return true;
	}
}
