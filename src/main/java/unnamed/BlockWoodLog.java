/*
 * Describes log blocks for the four WoodType values whose meta is below 4, each paired with one of
 * four LeafDistance values. getStateFromMeta and getMetaFromState map LeafDistance to bit values
 * 0, 4, 8 and 12. Items dropped or listed carry only the wood's meta. The map colour is the wood's
 * own for NONE; for any other distance it is chosen by wood alone.
 */
package unnamed;

import java.util.List;

/**
 * Logs of the first four woods (oak, spruce, birch, jungle), lying along the axis held in
 * DISTANCE: bits 0-1 of the meta hold the wood, bits 2-3 the axis (0 Y, 4 X, 8 Z, 12 bark only).
 */
public class BlockWoodLog extends LeavesBlockBase {
	/**
	 * The filter keeps only WoodType values with meta below 4.
	 */
	public static final EnumProperty<WoodType> VARIANT = EnumProperty.create(StringTableQ.strings[0x21d], WoodType.class, (WoodType type) -> type.getMeta() < 4);

	public BlockWoodLog() {
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(VARIANT, WoodType.OAK).withProperty(DISTANCE, LeafDistance.NONE));
	}

	@Override
	public MapColor getMapColor(BlockState2 state) {
		WoodType wood = state.getValue(VARIANT);
		// With any other distance, SPRUCE shows DARK_OAK's colour, BIRCH shows QUARTZ, and every
		// other wood shows SPRUCE's colour.
		if (state.getValue(DISTANCE) == LeafDistance.NONE) {
			return wood.getMapColor();
		}
		switch (wood) {
			case SPRUCE:
				return WoodType.DARK_OAK.getMapColor();
			case BIRCH:
				return MapColor.QUARTZ;
			default:
				return WoodType.SPRUCE.getMapColor();
		}
	}

	@Override
	public void getSubBlocks(Item item, Category tab, List<ItemStack> list) {
		// There is one stack per wood, with the wood's meta as damage and no distance bits.
		list.add(new ItemStack(item, 1, WoodType.OAK.getMeta()));
		list.add(new ItemStack(item, 1, WoodType.SPRUCE.getMeta()));
		list.add(new ItemStack(item, 1, WoodType.BIRCH.getMeta()));
		list.add(new ItemStack(item, 1, WoodType.JUNGLE.getMeta()));
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// Example: meta 9 gives WoodType.fromMeta(1) from 9 & 3, and FAR from 9 & 12 = 8. Metas 12
		// to 15 give DISTANT.
		BlockState2 state = this.getDefaultState().withProperty(VARIANT, WoodType.fromMeta((meta & 3) % 4));
		switch (meta & 12) {
			case 0:
				return state.withProperty(DISTANCE, LeafDistance.NONE);
			case 4:
				return state.withProperty(DISTANCE, LeafDistance.NEAR);
			case 8:
				return state.withProperty(DISTANCE, LeafDistance.FAR);
			default:
				return state.withProperty(DISTANCE, LeafDistance.DISTANT);
		}
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		int meta = state.getValue(VARIANT).getMeta();
		// This is the inverse of getStateFromMeta; NONE adds no bits.
		switch (state.getValue(DISTANCE)) {
			case NEAR:
				return meta | 4;
			case FAR:
				return meta | 8;
			case DISTANT:
				return meta | 12;
			default:
				return meta;
		}
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, VARIANT, DISTANCE);
	}

	@Override
	protected ItemStack createStackedBlock(BlockState2 state) {
		// The stack keeps the wood's meta but not DISTANCE, so states that differ only in DISTANCE
		// give the same item.
		return new ItemStack(Item.getByKey(this), 1, state.getValue(VARIANT).getMeta());
	}

	@Override
	public int getDamageValue(BlockState2 state) {
		return state.getValue(VARIANT).getMeta();
	}
}
