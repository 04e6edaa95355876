/*
 * Defines a block with a single PairedVariant property stored directly as its meta, so
 * getStateFromMeta and getMetaFromState round-trip through PairedVariant.byMeta and getMeta. The
 * damage value matches the meta, and the creative tab gets one stack per PairedVariant.
 */
package unnamed;

import java.util.List;

public class PairedVariantBlock extends Block {
	public static final EnumProperty<PairedVariant> variant;
	public static final int defaultMeta;
	public static final int altMeta;
	public static final int firstMeta;
	public static final int secondMeta;

	@Override
	public int getDamageValue(final BlockState2 blockState) {
		return blockState.getValue(PairedVariantBlock.variant).getMeta();
	}

	@Override
	public BlockState2 getStateFromMeta(final int level) {
		return this.getDefaultState().withProperty(PairedVariantBlock.variant, PairedVariant.byMeta(level));
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, new PropertyKey[] { PairedVariantBlock.variant });
	}

	public PairedVariantBlock() {
		super(Material.STONE_TRANSPARENT);
		this.setDefaultState(stateDefinition.getDefaultState().withProperty(PairedVariantBlock.variant, PairedVariant.DEFAULT));
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public void getSubBlocks(final Item item, final Category category, final List<ItemStack> list) {
		// Stacks follow PairedVariant declaration order, and each carries its variant's meta as
		// damage.
		for (final PairedVariant pairedVariant : PairedVariant.values()) {
			list.add(new ItemStack(item, 1, pairedVariant.getMeta()));
		}
	}

	@Override
	public int getMetaFromState(final BlockState2 blockState) {
		return blockState.getValue(PairedVariantBlock.variant).getMeta();
	}

	static {
		variant = EnumProperty.create(StringTableQ.strings[0x4A9D & 0x61F], PairedVariant.class);
		// Caches each named PairedVariant's meta as a constant when the class loads, after variant
		// is created.
		defaultMeta = PairedVariant.DEFAULT.getMeta();
		altMeta = PairedVariant.ALT.getMeta();
		firstMeta = PairedVariant.FIRST.getMeta();
		secondMeta = PairedVariant.SECOND.getMeta();
	}
}
