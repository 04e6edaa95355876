/*
 * Defines a replaceable plant with an ActionQueue variant. It can survive only on a support block
 * below it, is destroyed when pushed and is tinted by the biome's foliage colour. grow turns it
 * into Registry.blockFlowerBush with a PlantVariant picked from the variant, and canGrowAt refuses
 * the NONE variant. Cut with shears, it drops the Registry.blockJackOLantern item carrying the
 * same variant meta; otherwise it drops wheat seeds one time in eight.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class MushroomBlock2 extends WeakSupportBlock implements CropGrowable {
	public static final EnumProperty<ActionQueue> variant;

	@Override
	public int getLightOpacity(final World world, final BlockPos vec3) {
		final BlockState2 blockState = world.getBlockState(vec3);
		return blockState.getBlock().getMetaFromState(blockState);
	}

	@Override
	public int getQuantityDroppedWithBonus(final int n, final Random random) {
		// Yields 1 to 2n+1 items: with n = 0 it is always 1, and with n = 2 it is anywhere from 1
		// to 5.
		return 1 + random.nextInt(n * 2 + 1);
	}

	@Override
	public boolean tryGrow(final World world, final Random random, final PackedVec3 vec3, final BlockState2 blockState) {
		return true;
	}

	@Override
	public int getRenderColor() {
		return ColorLookupAlt.getColor(0.5, 1.0);
	}

	@Override
	public BlockState2 getStateFromMeta(final int level) {
		return this.getDefaultState().withProperty(MushroomBlock2.variant, ActionQueue.byMeta(level));
	}

	@Override
	public int getColorMultiplier(final WorldView world, final BlockPos vec3, final int n) {
		return world.getBiomeAt(vec3).getFoliageColorAt(vec3);
	}

	@Override
	public boolean canSurviveAt(final World world, final BlockPos vec3, final BlockState2 blockState) {
		// Survives only while the block below passes isSupportBlock.
		return this.isSupportBlock(world.getBlockState(vec3.down()).getBlock());
	}

	@Override
	public PushReaction getPushReaction() {
		return PushReaction.DESTROY;
	}

	@Override
	public Item getItemDropped(final BlockState2 blockState, final Random random, final int n) {
		return (random.nextInt(8) == 0) ? Items.WHEAT_SEEDS : null;
	}

	@Override
	public int getRenderColor(final BlockState2 blockState) {
		if (blockState.getBlock() != this) {
			return super.getRenderColor(blockState);
		}
		// The NONE variant draws untinted white (16777215 is 0xFFFFFF); every other variant uses
		// the colour lookup at 0.5 and 1.0.
		return (blockState.getValue(MushroomBlock2.variant) == ActionQueue.NONE) ? 16777215 : ColorLookupAlt.getColor(0.5, 1.0);
	}

	@Override
	public boolean isReplaceable(final World world, final BlockPos vec3) {
		return true;
	}

	@Override
	public void getSubBlocks(final Item item, final Category category, final List<ItemStack> list) {
		// Offers only metas 1 and 2; meta 0 gets no creative stack.
		for (int i = 1; i < 3; ++i) {
			list.add(new ItemStack(item, 1, i));
		}
	}

	@Override
	public void grow(final World world, final Random random, final PackedVec3 vec3, final BlockState2 blockState) {
		// A fern grows into the tall fern and grass into tall grass. Nothing is placed
		// when canPlaceBlockAt fails.
		PlantVariant flowerType = PlantVariant.GRASS;
		if (blockState.getValue(MushroomBlock2.variant) == ActionQueue.FERN) {
			flowerType = PlantVariant.FERN;
		}
		if (Registry.blockFlowerBush.canPlaceBlockAt(world, vec3)) {
			Registry.blockFlowerBush.setStagePair(world, vec3, flowerType, 2);
		}
	}

	@Override
	public boolean canGrowAt(final World world, final PackedVec3 vec3, final BlockState2 blockState, final boolean b) {
		return blockState.getValue(MushroomBlock2.variant) != ActionQueue.NONE;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, new PropertyKey[] { MushroomBlock2.variant });
	}

	@Override
	public int getMetaFromState(final BlockState2 blockState) {
		return blockState.getValue(MushroomBlock2.variant).getMeta();
	}

	@Override
	public void harvestBlock(final World world, final PlayerEntity playerEntity, final BlockPos vec3, final BlockState2 blockState, final TileEntity tileEntity) {
		// Only shears on the server take this path. The player gets this block's stat, indexed by
		// its block id, and the variant meta carries over to the dropped stack. Anything else, and
		// every client call, falls back to super.
		if (!world.isRemote && playerEntity.getHeldItem() != null && playerEntity.getHeldItem().getItem() == Items.SHEARS) {
			playerEntity.addStat(MappingRegistry.blockStats[Block.getIdFromBlock((Block) this)]);
			spawnAsEntity(world, vec3, new ItemStack(Registry.blockJackOLantern, 1, blockState.getValue(MushroomBlock2.variant).getMeta()));
		} else {
			super.harvestBlock(world, playerEntity, vec3, blockState, tileEntity);
		}
	}

	protected MushroomBlock2() {
		super(Material.PLANT_REPLACEABLE);
		// New blocks start as the NONE variant, which canGrowAt treats as unable to grow.
		this.setDefaultState(stateDefinition.getDefaultState().withProperty(MushroomBlock2.variant, ActionQueue.NONE));
		final float size = 0.4f;
		// With size 0.4 the bounds span 0.1 to 0.9 across and 0 to 0.8 in height.
		this.setBlockBounds(0.5f - size, 0.0f, 0.5f - size, 0.5f + size, 0.8f, 0.5f + size);
	}

	static {
		variant = EnumProperty.create(DialogMessages.strings[0x29BE & 0xD6FE], ActionQueue.class);
	}
}
