package unnamed;

import java.util.List;

/**
 * Red sandstone in the same three kinds as sandstone (RailType): plain, chiseled and smooth. The
 * kind is the meta and the damage of the dropped item; every kind shows orange on maps.
 */
public class BlockRedSandstone extends Block {
	public static final EnumProperty<RailType> TYPE = EnumProperty.create(DialogMessages.strings[0xbe], RailType.class);

	public BlockRedSandstone() {
		super(Material.STONE_TRANSPARENT, MapColor.ORANGE_TERRACOTTA);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(TYPE, RailType.DEFAULT));
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public int getDamageValue(BlockState2 state) {
		return state.getValue(TYPE).getMeta();
	}

	@Override
	public void getSubBlocks(Item itemIn, Category creativeTabs, List<ItemStack> list) {
		for (RailType type : RailType.values()) {
			list.add(new ItemStack(itemIn, 1, type.getMeta()));
		}
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		return this.getDefaultState().withProperty(TYPE, RailType.fromMeta(meta));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(TYPE).getMeta();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, TYPE);
	}
}
