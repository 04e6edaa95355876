package unnamed;

import java.util.List;

/**
 * A carpet: a one-sixteenth-high layer of wool in one DyeColor. The colour is the meta, the damage
 * of the dropped item and the map colour. It needs a non-air block below it to be placed or to
 * stay.
 */
public class BlockCarpet extends Block {
	public static final EnumProperty<DyeColor> COLOR = EnumProperty.create(StringTableQ.strings[0x1e7], DyeColor.class);

	public BlockCarpet() {
		super(Material.CLOTH);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(COLOR, DyeColor.WHITE));
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
		this.setCreativeTab(Category.SECOND);
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		return super.canPlaceBlockAt(world, pos) && !world.isAirBlock(pos.down());
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		if (!this.canPlaceBlockAt(world, pos)) {
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockToAir(pos);
		}
	}

	@Override
	public int getDamageValue(BlockState2 state) {
		return state.getValue(COLOR).getMetadata();
	}

	@Override
	public void getSubBlocks(Item itemIn, Category creativeTabs, List<ItemStack> list) {
		for (DyeColor color : DyeColor.values()) {
			list.add(new ItemStack(itemIn, 1, color.getMetadata()));
		}
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		return this.getDefaultState().withProperty(COLOR, DyeColor.byMetadata(meta));
	}

	@Override
	public MapColor getMapColor(BlockState2 state) {
		return state.getValue(COLOR).getMapColor();
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(COLOR).getMetadata();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, COLOR);
	}
}
