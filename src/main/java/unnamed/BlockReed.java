/*
 * Sugar cane that stands only on itself, or on one of three listed blocks with water material
 * beside the block below, and grows by random ticks into a column at most three tall. updateTick
 * and neighborChanged both go through checkForDrop, which drops and clears cane that has lost that
 * support. AGE counts ticks toward the next block and is also the meta.
 */
package unnamed;

import java.util.Random;

/**
 * Sugar cane: grows up to three blocks tall on grass, dirt or sand beside water, and breaks
 * when that support goes. It drops the reeds item.
 */
public class BlockReed extends Block {
	public static final IntProperty AGE = IntProperty.create(StringTableQ.strings[0xca], 0, 15);

	protected BlockReed() {
		super(Material.PLANT_GLASS);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(AGE, Integer.valueOf(0)));
		// Bounds span 0.125 to 0.875 across X and Z at full height.
		float f = 0.375F;
		this.setBlockBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 1.0F, 0.5F + f);
		this.setTickRandomly(true);
	}

	@Override
	public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
		// Only cane with no cane below has its support tested; cane on cane counts as held. Growth
		// also needs air above.
		if ((world.getBlockState(pos.down()).getBlock() == this || this.checkForDrop(world, pos)) && world.isAirBlock(pos.up())) {
			int height = 1;
			// height counts this block plus the cane below it. Example: on top of two canes height
			// is 3, so no growth; the second block has height 2 and still grows.
			while (world.getBlockState(pos.offsetDown(height)).getBlock() == this) {
				++height;
			}
			if (height < 3) {
				int age = state.getValue(AGE).intValue();
				// At age 15 a fresh cane at age 0 goes above and this block resets to 0, so each
				// new block takes 16 ticks that reach this point.
				if (age == 15) {
					world.setBlockState(pos.up(), this.getDefaultState());
					world.setBlockState(pos, state.withProperty(AGE, Integer.valueOf(0)), 4);
				} else {
					world.setBlockState(pos, state.withProperty(AGE, Integer.valueOf(age + 1)), 4);
				}
			}
		}
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		Block below = world.getBlockState(pos.down()).getBlock();
		if (below == this) {
			return true;
		}
		// Other supports need one of these three blocks below and water material beside that
		// block, not beside the cane itself.
		if (below != Registry.blockCarrot && below != Registry.blockPoweredRail && below != Registry.blockCoalBlock) {
			return false;
		}
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			if (world.getBlockState(pos.step(side).down()).getBlock().getMaterial() == Material.WATER_DECOR) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		this.checkForDrop(world, pos);
	}

	/** Drops the cane and clears the block when it can no longer stand; true while it can. */
	protected final boolean checkForDrop(World world, BlockPos pos) {
		if (this.canPlaceBlockAt(world, pos)) {
			return true;
		}
		this.dropBlockAsItem(world, pos, world.getBlockState(pos), 0);
		world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
		return false;
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		return null;
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.reeds;
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return Items.reeds;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		return this.getDefaultState().withProperty(AGE, Integer.valueOf(meta));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(AGE).intValue();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, AGE);
	}
}
