/*
 * Defines a slab whose variant is a WoodType, in a single or double form chosen by isDouble(). The
 * low three meta bits hold the WoodType, and the 8 bit holds HALF on a single slab or active on a
 * double one, so getStateFromMeta and getMetaFromState undo each other over these bits.
 * createBlockState and the constructor test isDouble() the same way, so each form only uses the
 * properties it declares. Drops and pick-block both give the item of Registry.itemSign, while
 * creative stacks and item keys follow the WoodType meta.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class AbstractAxisBlock extends SlabBlock2 {
	public static final BooleanProperty active;
	public static final EnumProperty<WoodType> axis;

	@Override
	public Item getItemDropped(final BlockState2 blockState, final Random random, final int n) {
		return Item.getByKey((Block) Registry.itemSign);
	}

	@Override
	public BlockState2 getStateFromMeta(final int level) {
		// Example: level 13 keeps 13 & 7 = 5 for the WoodType and has the 8 bit set, so it reads
		// as TOP on a single slab or as active on a double one.
		final BlockState2 withProperty = this.getDefaultState().withProperty(AbstractAxisBlock.axis, WoodType.byMeta(level & 0x7));
		return this.isDouble() ? withProperty.withProperty(AbstractAxisBlock.active, (level & 0x8) != 0x0) : withProperty.withProperty(SlabBlock2.HALF, ((level & 0x8) == 0x0) ? SlabHalf.BOTTOM : SlabHalf.TOP);
	}

	@Override
	protected StateDefinition createBlockState() {
		return this.isDouble() ? new StateDefinition(this, new PropertyKey[] { AbstractAxisBlock.active, AbstractAxisBlock.axis }) : new StateDefinition(this, new PropertyKey[] { (PropertyKey) SlabBlock2.HALF, AbstractAxisBlock.axis });
	}

	@Override
	public MapColor getMapColor(final BlockState2 blockState) {
		return blockState.getValue(AbstractAxisBlock.axis).getMapColor();
	}

	public AbstractAxisBlock() {
		super(Material.STONE_TRANSPARENT);
		final BlockState2 blockState = stateDefinition.getDefaultState();
		// Defaults to OAK, with BOTTOM on a single slab or active false on a double one.
		this.setDefaultState((this.isDouble() ? blockState.withProperty(AbstractAxisBlock.active, false) : blockState.withProperty(SlabBlock2.HALF, SlabHalf.BOTTOM)).withProperty(AbstractAxisBlock.axis, WoodType.OAK));
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public int getMetaFromState(final BlockState2 blockState) {
		// bit 8 holds the double flag or the top half
		int meta = 0x0 | blockState.getValue(AbstractAxisBlock.axis).getMeta();
		if (this.isDouble()) {
			if (blockState.getValue(AbstractAxisBlock.active)) {
				meta |= 0x8;
			}
		} else if (blockState.getValue((PropertyKey) SlabBlock2.HALF) == SlabHalf.TOP) {
			meta |= 0x8;
		}
		return meta;
	}

	@Override
	public PropertyKey<?> createItemBlock() {
		return AbstractAxisBlock.axis;
	}

	@Override
	public void getSubBlocks(final Item item, final Category category, final List<ItemStack> list) {
		// The item of Registry.blockDoubleStoneSlab gets no creative stacks. Other items get every
		// WoodType except NONE.
		if (item != Item.getByKey((Block) Registry.blockDoubleStoneSlab)) {
			for (final WoodType woodType : WoodType.values()) {
				if (woodType != WoodType.NONE) {
					list.add(new ItemStack(item, 1, woodType.getMeta()));
				}
			}
		}
	}

	@Override
	public Object getItemKey(final ItemStack itemStack) {
		// Only the low three damage bits pick the WoodType, so damage 13 keys the same as damage
		// 5.
		return (Object) WoodType.byMeta(itemStack.getItemDamage() & 0x7);
	}

	@Override
	public int getDamageValue(final BlockState2 blockState) {
		return blockState.getValue(AbstractAxisBlock.axis).getMeta();
	}

	@Override
	public Item getPickItem(final World world, final BlockPos vec3) {
		return Item.getByKey((Block) Registry.itemSign);
	}

	@Override
	public String getVariantName(final int meta) {
		// Builds the variant key from the block's description id, a separator from StringTableQ
		// and the WoodType's description id.
		return super.getDescriptionId() + StringTableQ.strings[0x40C2 & 0x8096] + WoodType.byMeta(meta).getDescriptionId();
	}

	static {
		active = BooleanProperty.create(AbilityKeys.strings[0x195 & 0x119D]);
		axis = EnumProperty.create(StringTableQ.strings[0x133D & 0x265F], WoodType.class);
	}
}
