/*
 * Defines a block with a single BlockVariant property stored directly as its meta and damage
 * value, defaulting to ANVIL. Its display name is always built from ANVIL's description id,
 * whatever the state. Breaking it drops the Registry.blockAnvil item for ANVIL and the
 * Registry.blockChest item for any other variant.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class VariantBlock3 extends Block {
	public static final EnumProperty<BlockVariant> variant;

	public VariantBlock3() {
		super(Material.STONE_TRANSPARENT);
		this.setDefaultState(stateDefinition.getDefaultState().withProperty(VariantBlock3.variant, BlockVariant.ANVIL));
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public void getSubBlocks(final Item item, final Category category, final List<ItemStack> list) {
		// Adds one creative stack per BlockVariant, in declaration order, each carrying its
		// variant's meta.
		for (final BlockVariant o : BlockVariant.values()) {
			list.add(new ItemStack(item, 1, o.getMeta()));
		}
	}

	@Override
	public MapColor getMapColor(final BlockState2 blockState) {
		return blockState.getValue(VariantBlock3.variant).getMapColor();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, new PropertyKey[] { VariantBlock3.variant });
	}

	@Override
	public int getDamageValue(final BlockState2 blockState) {
		return blockState.getValue(VariantBlock3.variant).getMeta();
	}

	@Override
	public String getDisplayName() {
		// The key joins the block's description id, a StringTableQ separator, ANVIL's description
		// id and a StringTableQ suffix, and is then translated.
		return I18n.translate(this.getDescriptionId() + StringTableQ.strings[0x5886 & 0xA0AB] + BlockVariant.ANVIL.getDescriptionId() + StringTableQ.strings[0x10F2 & 0xA5D7]);
	}

	@Override
	public BlockState2 getStateFromMeta(final int level) {
		return this.getDefaultState().withProperty(VariantBlock3.variant, BlockVariant.byMeta(level));
	}

	@Override
	public int getMetaFromState(final BlockState2 blockState) {
		return blockState.getValue(VariantBlock3.variant).getMeta();
	}

	@Override
	public Item getItemDropped(final BlockState2 blockState, final Random random, final int n) {
		return (blockState.getValue(VariantBlock3.variant) == BlockVariant.ANVIL) ? Item.getByKey(Registry.blockAnvil) : Item.getByKey(Registry.blockChest);
	}

	static {
		variant = EnumProperty.create(StringTableQ.strings[0x61F & 0xF2FD], BlockVariant.class);
	}
}
