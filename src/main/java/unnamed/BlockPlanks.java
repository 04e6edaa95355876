package unnamed;

import java.util.List;

/**
 * Wooden planks of every WoodType. The wood type is the whole state: it is the meta, the damage
 * of the dropped item and the map colour.
 */
public class BlockPlanks extends Block {
	public static final EnumProperty<WoodType> VARIANT = EnumProperty.create(StringTableQ.strings[0x21d], WoodType.class);

	public BlockPlanks() {
		super(Material.WOOD);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(VARIANT, WoodType.OAK));
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public int getDamageValue(BlockState2 state) {
		return state.getValue(VARIANT).getMeta();
	}

	@Override
	public void getSubBlocks(Item itemIn, Category creativeTabs, List<ItemStack> list) {
		for (WoodType type : WoodType.values()) {
			list.add(new ItemStack(itemIn, 1, type.getMeta()));
		}
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		return this.getDefaultState().withProperty(VARIANT, WoodType.byMeta(meta));
	}

	@Override
	public MapColor getMapColor(BlockState2 state) {
		return state.getValue(VARIANT).getMapColor();
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(VARIANT).getMeta();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, VARIANT);
	}
}
