/*
 * Grows a column of this block upward on random ticks. A tick only acts when the space above is
 * air and the column counted down from pos is shorter than three. In that case it raises AGE, and
 * at 15 it places a new block on top and resets AGE to zero. canBlockStay gates both placement and
 * survival. A neighbour change that breaks its rule destroys the block with drops. AGE is also the
 * stored meta, through getStateFromMeta and getMetaFromState.
 */
package unnamed;

import java.util.Random;

/**
 * Cactus: grows up to three blocks tall on sand or on cactus, and breaks when a solid block
 * stands beside it. AGE counts random ticks until the next block grows on top.
 */
public class BlockCactus extends Block {
	public static final IntProperty AGE = IntProperty.create(StringTableQ.strings[0xca], 0, 15);

	protected BlockCactus() {
		super(Material.PLANT_PUSH_DESTROY);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(AGE, Integer.valueOf(0)));
		// Random ticks are what call updateTick; without this the block never grows.
		this.setTickRandomly(true);
		this.setCreativeTab(Category.SECOND);
	}

	@Override
	public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
		BlockPos above = pos.up();
		if (world.isAirBlock(above)) {
			int height = 1;
			// height starts at 1 for pos itself and adds each matching block directly beneath.
			// With two below, height is 3 and growth stops, so a column grown this way never
			// passes three.
			while (world.getBlockState(pos.offsetDown(height)).getBlock() == this) {
				++height;
			}
			if (height < 3) {
				int age = state.getValue(AGE).intValue();
				// Sixteen ticks per new block: AGE climbs 0 to 15, and the tick that finds 15
				// grows instead of counting.
				if (age == 15) {
					world.setBlockState(above, this.getDefaultState());
					BlockState2 reset = state.withProperty(AGE, Integer.valueOf(0));
					world.setBlockState(pos, reset, 4);
					// The new top block is checked at once through neighborChanged, so a top grown
					// beside a solid block is destroyed immediately with drops.
					this.neighborChanged(world, above, reset, this);
				} else {
					world.setBlockState(pos, state.withProperty(AGE, Integer.valueOf(age + 1)), 4);
				}
			}
		}
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		float f = 0.0625F;
		// The collision box is inset 1/16 on the four sides and the top, while the selection box
		// below keeps the full height.
		return new AxisBox((double)(pos.getX() + f), (double)pos.getY(), (double)(pos.getZ() + f), (double)((pos.getX() + 1) - f), (double)((pos.getY() + 1) - f), (double)((pos.getZ() + 1) - f));
	}

	@Override
	public AxisBox getSelectedBoundingBox(World world, BlockPos pos) {
		float f = 0.0625F;
		return new AxisBox((double)(pos.getX() + f), (double)pos.getY(), (double)(pos.getZ() + f), (double)((pos.getX() + 1) - f), (double)(pos.getY() + 1), (double)((pos.getZ() + 1) - f));
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		return super.canPlaceBlockAt(world, pos) && this.canBlockStay(world, pos);
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		if (!this.canBlockStay(world, pos)) {
			world.destroyBlock(pos, true);
		}
	}

	/** No solid block on any side, and sand or cactus below. */
	public boolean canBlockStay(World world, BlockPos pos) {
		// Any neighbour on the four horizontal sides with solid material makes the spot invalid.
		for (Direction side : HorizontalDirections.HORIZONTAL) {
			if (world.getBlockState(pos.step(side)).getBlock().getMaterial().isSolid()) {
				return false;
			}
		}
		Block below = world.getBlockState(pos.down()).getBlock();
		// Below must be this same block or Registry.blockCoalBlock; anything else, air included,
		// fails.
		return below == this || below == Registry.blockCoalBlock;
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
