/*
 * Defines a leaf block whose state holds one of four woods plus the CHECK_DECAY and DECAYABLE
 * flags from DecayingBlock, packed into four bits of metadata by getStateFromMeta and
 * getMetaFromState. The decaying parent calls the apple and sapling hooks, which choose by wood.
 * harvestBlock returns the leaf block itself when the player holds shears.
 */
package unnamed;

import java.util.List;

/**
 * Leaves of the first four woods (oak, spruce, birch, jungle). Oak leaves may drop an apple,
 * jungle leaves drop saplings less often, and shears take the leaf block itself.
 */
public class BlockLeaves extends DecayingBlock {
	/**
	 * The filter admits only woods whose meta is below 4, which matches the two bits that
	 * getWoodType reads.
	 */
	public static final EnumProperty<WoodType> VARIANT = EnumProperty.create(StringTableQ.strings[0x21d], WoodType.class, (WoodType type) -> type.getMeta() < 4);

	public BlockLeaves() {
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(VARIANT, WoodType.OAK).withProperty(CHECK_DECAY, Boolean.TRUE).withProperty(DECAYABLE, Boolean.TRUE));
	}

	@Override
	protected void dropApple(World world, BlockPos pos, BlockState2 state, int chance) {
		// Apples come only from oak, on a one-in-chance roll. chance must be positive, because
		// Random.nextInt rejects zero or less.
		if (state.getValue(VARIANT) == WoodType.OAK && world.random.nextInt(chance) == 0) {
			spawnAsEntity(world, pos, new ItemStack(Items.APPLE, 1, 0));
		}
	}

	@Override
	protected int getSaplingDropChance(BlockState2 state) {
		// Jungle leaves pass 40 instead of the parent's value to the sapling roll.
		return state.getValue(VARIANT) == WoodType.JUNGLE ? 40 : super.getSaplingDropChance(state);
	}

	@Override
	public void getSubBlocks(Item item, Category tab, List<ItemStack> list) {
		list.add(new ItemStack(item, 1, WoodType.OAK.getMeta()));
		list.add(new ItemStack(item, 1, WoodType.SPRUCE.getMeta()));
		list.add(new ItemStack(item, 1, WoodType.BIRCH.getMeta()));
		list.add(new ItemStack(item, 1, WoodType.JUNGLE.getMeta()));
	}

	@Override
	protected ItemStack createStackedBlock(BlockState2 state) {
		return new ItemStack(Item.getByKey(this), 1, state.getValue(VARIANT).getMeta());
	}

	/** Bits 0-1 hold the wood, bit 2 set means CHECK_DECAY is off, bit 3 is DECAYABLE. */
	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// Bits 0-1 give the wood, a set bit 2 makes DECAYABLE false and a set bit 3 makes
		// CHECK_DECAY true. For example, meta 13 (8+4+1) yields wood meta 1, not decayable, with a
		// decay check pending.
		return this.getDefaultState().withProperty(VARIANT, this.getWoodType(meta)).withProperty(DECAYABLE, Boolean.valueOf((meta & 4) == 0)).withProperty(CHECK_DECAY, Boolean.valueOf((meta & 8) > 0));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		// Inverse of getStateFromMeta, so a state survives a round trip through metadata.
		int meta = state.getValue(VARIANT).getMeta();
		if (!state.getValue(DECAYABLE).booleanValue()) {
			meta |= 4;
		}
		if (state.getValue(CHECK_DECAY).booleanValue()) {
			meta |= 8;
		}
		return meta;
	}

	@Override
	public WoodType getWoodType(int meta) {
		return WoodType.fromMeta((meta & 3) % 4);
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, VARIANT, CHECK_DECAY, DECAYABLE);
	}

	/** The sapling dropped carries the wood of the leaves. */
	@Override
	public int getDamageValue(BlockState2 state) {
		return state.getValue(VARIANT).getMeta();
	}

	@Override
	public void harvestBlock(World world, PlayerEntity player, BlockPos pos, BlockState2 state, TileEntity tileEntity) {
		// Shears are handled only on the server. On the client, or without shears, the parent
		// harvest runs.
		if (!world.isRemote && player.getHeldItem() != null && player.getHeldItem().getItem() == Items.SHEARS) {
			player.addStat(MappingRegistry.blockStats[Block.getIdFromBlock(this)]);
			spawnAsEntity(world, pos, new ItemStack(Item.getByKey(this), 1, state.getValue(VARIANT).getMeta()));
		} else {
			super.harvestBlock(world, player, pos, state, tileEntity);
		}
	}
}
