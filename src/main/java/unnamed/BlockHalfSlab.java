/*
 * Wooden slab block whose variant is a WoodType and, for a single slab only, a HALF of top or
 * bottom; isDouble decides whether HALF exists at all. Meta keeps the wood type in bits 0 to 2 and
 * the top half in bit 3. The constructor, createBlockState, getStateFromMeta and getMetaFromState
 * all branch on isDouble the same way.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class BlockHalfSlab extends SlabBlock2 {
	public String getVariantName(int i) {
		return super.getDescriptionId() + StringTableQ.strings[0x1a82&0xca] + WoodType.byMetadata(i).getDescriptionId();
	}

	public Object getItemKey(ItemStack stack) {
		// Masking with 7 drops the top-half bit, so top and bottom stacks share a key.
		return WoodType.byMetadata(stack.getItemDamage() & 7);
	}

	protected StateDefinition createBlockState() {
		return this.isDouble() ? new StateDefinition(this, new PropertyKey[]{variant}) : new StateDefinition(this, new PropertyKey[]{HALF, variant});
	}

	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		// The slab drops the carrot item from Registry, not a slab item; getPickItem returns the
		// same.
		return Item.getByKey(Registry.itemCarrot);
	}

	public PropertyKey<?> createItemBlock() {
		return variant;
	}

	@Override
	public void getSubBlocks(Item itemIn, Category tab, List<ItemStack> subItems) {
		// Adds nothing when asked for the nether wart item.
		if (itemIn != Item.getByKey(Registry.itemNetherWart))
			for (WoodType b : WoodType.values())
                subItems.add(new ItemStack(itemIn, 1, b.getMeta()));
	}

	public BlockState2 getStateFromMeta(int meta) {
		BlockState2 iblockstate = this.getDefaultState().withProperty(variant, WoodType.byMetadata(meta & 7));
		if (!this.isDouble())
			iblockstate = iblockstate.withProperty(HALF, (meta & 8) == 0 ? SlabHalf.BOTTOM : SlabHalf.TOP);
		return iblockstate;
	}

	public Item getPickItem(World world, BlockPos pos) {
		return Item.getByKey(Registry.itemCarrot);
	}

	public MapColor getMapColor(BlockState2 state) {
		return state.getValue(variant).getMapColor();
	}

	public int getDamageValue(BlockState2 state) {
		return state.getValue(variant).getMeta();
	}

	public BlockHalfSlab() {
		super(Material.WOOD);
		BlockState2 iblockstate = stateDefinition.getDefaultState();
		if (!this.isDouble())
			iblockstate = iblockstate.withProperty(HALF, SlabHalf.BOTTOM);
		this.setDefaultState(iblockstate.withProperty(variant, WoodType.DEFAULT));
		this.setCreativeTab(Category.FIRST);
	}

	public int getMetaFromState(BlockState2 state) {
		// Example: wood meta 2 on a top single slab gives 2 | 8 = 10, and getStateFromMeta(10)
		// reads back 10 & 7 = 2 and TOP. A double slab ignores bit 3.
		int meta = 0 | state.getValue(variant).getMeta();
		if (!this.isDouble() && state.getValue(HALF) == SlabHalf.TOP)
			meta |= 8;
		return meta;
	}

	public static final EnumProperty<WoodType> variant = EnumProperty.create(StringTableQ.strings[0x61d&0x427f], WoodType.class);
}
