/*
 * Eats a slice when a player who passes canEat(false) uses or left-clicks the block. Each slice
 * adds 2 food and 0.1 saturation and advances BITES, and the bite taken at BITES 6 turns the block
 * into air. The drawn bounds and the collision box both shrink from the low-x side by 2/16 per
 * bite. The block needs solid material below to be placed or to stay, and losing it removes the
 * cake without drops. The pick item is Items.cake, and comparators read the remaining slices.
 */
package unnamed;

import java.util.Random;

/**
 * Cake: eaten a slice at a time by right-clicking it. BITES counts the slices eaten; the
 * seventh bite removes it. It needs a solid block below and drops nothing.
 */
public class BlockCake extends Block {
	public static final IntProperty BITES = IntProperty.create(StringTable.strings[0x344], 0, 6);

	protected BlockCake() {
		super(Material.AIR_REPLACEABLE);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(BITES, Integer.valueOf(0)));
		this.setTickRandomly(true);
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		float f = 0.0625F;
		// The low-x edge is (1 + 2 × BITES) / 16: 1/16 whole, 7/16 at BITES 3, 13/16 at BITES 6.
		// The top sits at half a block.
		float f1 = (1 + world.getBlockStateAt(pos).getValue(BITES).intValue() * 2) / 16.0F;
		this.setBlockBounds(f1, 0.0F, f, 1.0F - f, 0.5F, 1.0F - f);
	}

	@Override
	public void setBlockBoundsForItemRender() {
		float f = 0.0625F;
		this.setBlockBounds(f, 0.0F, f, 1.0F - f, 0.5F, 1.0F - f);
	}

	@Override
	public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
		float f = 0.0625F;
		// Uses the same formula as setBlockBoundsBasedOnState, so the collision box matches the
		// drawn shape.
		float f1 = (1 + state.getValue(BITES).intValue() * 2) / 16.0F;
		return new AxisBox((double)(pos.getX() + f1), (double)pos.getY(), (double)(pos.getZ() + f), (double)((pos.getX() + 1) - f), (double)(pos.getY() + 0.5F), (double)((pos.getZ() + 1) - f));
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
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		this.eatCake(world, pos, state, player);
		// Use is reported as handled even when the player is not hungry and nothing is eaten.
		return true;
	}

	@Override
	public void onBlockClicked(World world, BlockPos pos, PlayerEntity player) {
		// A click passes no state, so the current one is read from the world.
		this.eatCake(world, pos, world.getBlockState(pos), player);
	}

	/** A hungry player eats one slice: 2 food, 0.1 saturation. */
	private void eatCake(World world, BlockPos pos, BlockState2 state, PlayerEntity player) {
		if (player.canEat(false)) {
			player.getFoodStats().addNutrition(2, 0.1F);
			int bites = state.getValue(BITES).intValue();
			// BITES 0 to 5 step up by one; the seventh bite, at 6, clears the block instead of
			// passing the property's maximum.
			if (bites < 6) {
				world.setBlockState(pos, state.withProperty(BITES, Integer.valueOf(bites + 1)), 3);
			} else {
				world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
			}
		}
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		return super.canPlaceBlockAt(world, pos) && this.canBlockStay(world, pos);
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		if (!this.canBlockStay(world, pos)) {
			// Set straight to air, so unsupported cake vanishes, matching quantityDropped of 0.
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
		}
	}

	private boolean canBlockStay(World world, BlockPos pos) {
		return world.getBlockState(pos.down()).getBlock().getMaterial().isSolid();
	}

	@Override
	public int quantityDropped(Random random) {
		return 0;
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return null;
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return Items.cake;
	}

	/** Comparators read 14 for a whole cake and 2 less per bite. */
	@Override
	public int getComparatorOverride(World world, BlockPos pos) {
		// At BITES 6 this gives 2, so a cake that still exists never reads 0.
		return (7 - world.getBlockState(pos).getValue(BITES).intValue()) * 2;
	}

	@Override
	public boolean hasComparatorOutput() {
		return true;
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		return this.getDefaultState().withProperty(BITES, Integer.valueOf(meta));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(BITES).intValue();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, BITES);
	}
}
