package unnamed;

import java.util.List;
import java.util.Random;

/**
 * A slab keyed by StoneSlabType. A single slab carries HALF and a double slab carries active instead,
 * and both use bit 8 of meta.
 */
public abstract class AbstractFacingBlock extends SlabBlock2 {
	public static final BooleanProperty active;
	public static final EnumProperty<StoneSlabType> facing;

	@Override
	public BlockState2 getStateFromMeta(final int level) {
		// The low three bits select the StoneSlabType. Level 9 gives facing meta 1 with bit 8 set,
		// which reads as TOP on a single slab or active on a double one.
		final BlockState2 withProperty = this.getDefaultState().withProperty(AbstractFacingBlock.facing, StoneSlabType.byMetadata(level & 0x7));
		return this.isDouble() ? withProperty.withProperty(AbstractFacingBlock.active, (level & 0x8) != 0x0) : withProperty.withProperty(SlabBlock2.HALF, ((level & 0x8) == 0x0) ? SlabHalf.BOTTOM : SlabHalf.TOP);
	}

	@Override
	public void getSubBlocks(final Item item, final Category category, final List<ItemStack> list) {
		// The item of Registry.blockDoubleStoneSlab2 gets no creative stacks. Other items get every
		// StoneSlabType, with none skipped.
		if (item != Item.getByKey((Block) Registry.blockDoubleStoneSlab2)) {
			for (final StoneSlabType facingType : StoneSlabType.values()) {
				list.add(new ItemStack(item, 1, facingType.getMetadata()));
			}
		}
	}

	@Override
	public MapColor getMapColor(final BlockState2 blockState) {
		return blockState.getValue(AbstractFacingBlock.facing).getMapColor();
	}

	@Override
	public Item getItemDropped(final BlockState2 blockState, final Random random, final int n) {
		// Drops give the item of Registry.blockStoneSlab2, not this block's own item.
		return Item.getByKey((Block) Registry.blockStoneSlab2);
	}

	@Override
	public int getMetaFromState(final BlockState2 blockState) {
		// bit 8 holds the double flag or the top half
		int meta = 0x0 | blockState.getValue(AbstractFacingBlock.facing).getMetadata();
		if (this.isDouble()) {
			if (blockState.getValue(AbstractFacingBlock.active)) {
				meta |= 0x8;
			}
		} else if (blockState.getValue((PropertyKey) SlabBlock2.HALF) == SlabHalf.TOP) {
			meta |= 0x8;
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return this.isDouble() ? new StateDefinition(this, new PropertyKey[] { AbstractFacingBlock.active, AbstractFacingBlock.facing }) : new StateDefinition(this, new PropertyKey[] { (PropertyKey) SlabBlock2.HALF, AbstractFacingBlock.facing });
	}

	@Override
	public Object getItemKey(final ItemStack itemStack) {
		// Only the low three bits of damage are used, matching the meta layout.
		return (Object) StoneSlabType.byMetadata(itemStack.getItemDamage() & 0x7);
	}

	@Override
	public PropertyKey<?> createItemBlock() {
		return AbstractFacingBlock.facing;
	}

	@Override
	public String getDisplayName() {
		// The name is the same for every state.
		return I18n.translate(this.getDescriptionId() + MessageKeys.strings[~0x1F31 & 0x46D]);
	}

	@Override
	public String getVariantName(final int meta) {
		return super.getDescriptionId() + StringTableQ.strings[~0x7F58 & 0x47D2] + StoneSlabType.byMetadata(meta).getDescriptionId();
	}

	@Override
	public Item getPickItem(final World world, final BlockPos vec3) {
		// Pick gives the same item that the block drops.
		return Item.getByKey((Block) Registry.blockStoneSlab2);
	}

	@Override
	public int getDamageValue(final BlockState2 blockState) {
		return blockState.getValue(AbstractFacingBlock.facing).getMetadata();
	}

	public AbstractFacingBlock() {
		super(Material.STONE_TRANSPARENT);
		final BlockState2 blockState = stateDefinition.getDefaultState();
		// isDouble() runs in the constructor, so an override runs before the subclass's own fields
		// are set and must not depend on them.
		this.setDefaultState((this.isDouble() ? blockState.withProperty(AbstractFacingBlock.active, false) : blockState.withProperty(SlabBlock2.HALF, SlabHalf.BOTTOM)).withProperty(AbstractFacingBlock.facing, StoneSlabType.STONE));
		this.setCreativeTab(Category.FIRST);
	}

	static {
		active = BooleanProperty.create(AbilityKeys.strings[~0x7A4A & 0xB95]);
		facing = EnumProperty.create(StringTableQ.strings[0x421D & 0x269D], StoneSlabType.class);
	}
}
