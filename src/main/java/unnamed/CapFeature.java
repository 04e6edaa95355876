package unnamed;

import java.util.Random;

/**
 * Places block where position.up() is blockBrownMushroom and the target is air or that same
 * block.
 */
public class CapFeature extends Feature
{
	private final boolean strict;
	private final Block block;

	@Override
	public boolean place(World worldIn, Random rand, PackedVec3 position)
	{
		Block underblock = worldIn.getBlockState(position.up()).getBlock();

		if (underblock != Registry.blockBrownMushroom)
		{
			return false;
		}
		else if (worldIn.getBlockState(position).getBlock().getMaterial() == Material.AIR || worldIn.getBlockState(position).getBlock() == Registry.blockBrownMushroom)
		{
			int shroomNeighbors0 = 0;

			if (worldIn.getBlockState(position.west()).getBlock() == Registry.blockBrownMushroom)
			{
				++shroomNeighbors0;
			}

			if (worldIn.getBlockState(position.east()).getBlock() == Registry.blockBrownMushroom)
			{
				++shroomNeighbors0;
			}

			if (worldIn.getBlockState(position.north()).getBlock() == Registry.blockBrownMushroom)
			{
				++shroomNeighbors0;
			}

			if (worldIn.getBlockState(position.south()).getBlock() == Registry.blockBrownMushroom)
			{
				++shroomNeighbors0;
			}

			if (worldIn.getBlockState(position.down()).getBlock() == Registry.blockBrownMushroom)
			{
				++shroomNeighbors0;
			}

			int airNeighbors = 0;

			if (worldIn.isAirBlock(position.west()))
			{
				++airNeighbors;
			}

			if (worldIn.isAirBlock(position.east()))
			{
				++airNeighbors;
			}

			if (worldIn.isAirBlock(position.north()))
			{
				++airNeighbors;
			}

			if (worldIn.isAirBlock(position.south()))
			{
				++airNeighbors;
			}

			if (worldIn.isAirBlock(position.down()))
			{
				++airNeighbors;
			}

			// && binds before ||: five mushroom neighbours always qualify. Four mushrooms plus one
			// air qualify only when strict is false. Above is not counted because it is already
			// known.
			if (!this.strict && shroomNeighbors0 == 4 && airNeighbors == 1 || shroomNeighbors0 == 5)
			{
				worldIn.setBlockState(position, this.block.getDefaultState(), 2);
				worldIn.immediateBlockTick(this.block, position, rand);
			}

			// Returns true whenever the checks pass, even if nothing was placed.
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * alwaysPlace is stored as strict. When true, it disables the four-plus-one-air case.
	 */
	public CapFeature(Block capBlock, boolean alwaysPlace)
	{
		this.block = capBlock;
		this.strict = alwaysPlace;
	}
}
