/*
 * Defines a stem that ages from 0 to 7 on random ticks and, once at 7, tries to place its crop
 * block on a free horizontal neighbour. Only the age is stored as meta; the fruit direction is not
 * saved but is recomputed by getActualState from whichever neighbour holds the crop. grow goes
 * through growStem, which jumps the age several steps at once. Bounds, tint and fruit drops all
 * scale with age, and the crop passed to the constructor decides which fruit item getFruitItem
 * returns.
 */
package unnamed;

import java.util.Iterator;
import java.util.Random;

public class StemBlock extends WeakSupportBlock implements CropGrowable {
	public static final IntProperty age;
	public static final DirectionProperty fruit;
	/**
	 * The block this stem places and looks for beside it; it also decides the fruit item.
	 */
	private final Block crop;

	@Override
	public int getMetaFromState(final BlockState2 blockState) {
		return (int) blockState.getValue(StemBlock.age);
	}

	@Override
	public void grow(final World world, final Random random, final PackedVec3 vec3, final BlockState2 blockState) {
		this.growStem(world, vec3, blockState);
	}

	@Override
	protected boolean isSupportBlock(final Block block) {
		// Only Registry.blockConcretePowder counts as ground for survival here, while crop
		// placement in updateTick accepts more blocks below.
		return block == Registry.blockConcretePowder;
	}

	@Override
	public Item getPickItem(final World world, final BlockPos vec3) {
		return this.getFruitItem();
	}

	@Override
	public boolean canGrowAt(final World world, final PackedVec3 vec3, final BlockState2 blockState, final boolean b) {
		// Growth is refused only at the cap of 7.
		return blockState.getValue(StemBlock.age) != 7;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, new PropertyKey[] { StemBlock.age, StemBlock.fruit });
	}

	@Override
	public void dropBlockAsItemWithChance(final World world, final BlockPos vec3, final BlockState2 blockState, final float c, final int i) {
		super.dropBlockAsItemWithChance(world, vec3, blockState, c, i);
		if (!world.isRemote) {
			final Item fruitItem = this.getFruitItem();
			if (fruitItem != null) {
				final int age = (int) blockState.getValue(StemBlock.age);
				for (int n = 0; n < 3; ++n) {
					// Each of the three tries succeeds with chance (age+1)/15, so a stem at age 7
					// yields on average 3 × 8/15 = 1.6 items.
					if (world.random.nextInt(15) <= age) {
						spawnAsEntity(world, vec3, new ItemStack(fruitItem));
					}
				}
			}
		}
	}

	public void growStem(final World world, final PackedVec3 vec3, final BlockState2 blockState) {
		// Adds a random step from MathHelper.nextInt(random, 2, 5), and Math.min then caps the
		// result, so age 6 plus 5 is stored as 7.
		int age = (int) blockState.getValue(StemBlock.age) + MathHelper.nextInt(world.random, 2, 5);
		world.setBlockState(vec3, blockState.withProperty(StemBlock.age, Math.min(7, age)), 2);
	}

	protected StemBlock(final Block crop) {
		this.setDefaultState(stateDefinition.getDefaultState().withProperty(StemBlock.age, 0).withProperty(StemBlock.fruit, Direction.NONE));
		this.crop = crop;
		this.setTickRandomly(true);
		final float offset = 0.125f;
		this.setBlockBounds(0.5f - offset, 0.0f, 0.5f - offset, 0.5f + offset, 0.25f, 0.5f + offset);
		// Leaves the stem out of the creative tabs.
		this.setCreativeTab((Category) null);
	}

	@Override
	public BlockState2 getStateFromMeta(final int level) {
		// The whole meta value becomes the age.
		return this.getDefaultState().withProperty(StemBlock.age, level);
	}

	@Override
	public Item getItemDropped(final BlockState2 blockState, final Random random, final int n) {
		return null;
	}

	@Override
	public void updateTick(final World world, final BlockPos vec3, final BlockState2 blockState, final Random random) {
		super.updateTick(world, vec3, blockState, random);
		// Needs light 9 or more at the block above. The chance is 1 in
		// (int)(25/growthChance)+1, so a growth chance of 5 gives 1 in 6. The +1 keeps the bound
		// at least 1 when the quotient truncates to 0, as nextInt(0) throws.
		if (world.getLightLevel(vec3.up()) >= 9 && random.nextInt((int) (25.0f / CropBlock.getGrowthChance((Block) this, world, vec3)) + 1) == 0) {
			final int age = (int) blockState.getValue(StemBlock.age);
			if (age < 7) {
				// Below the cap, the stem grows one step per successful roll.
				world.setBlockState(vec3, blockState.withProperty(StemBlock.age, age + 1), 2);
			} else {
				// a fully grown stem only bears fruit when no neighbour already holds one
				final Iterator<Direction> iterator = HorizontalDirections.VALUES.iterator();
				while (iterator.hasNext()) {
					final Block block = world.getBlockState(vec3.step(iterator.next())).getBlock();
					if (block == this.crop) {
						return;
					}
				}
				// One random horizontal neighbour is tried per tick. The crop is placed only if
				// that spot is air and the block below it is one of the three listed blocks.
				final PackedVec3 step = vec3.step(HorizontalDirections.VALUES.randomElement(random));
				final Block block2 = world.getBlockState(step.down()).getBlock();
				if ((world.getBlockState(step).getBlock().material == Material.AIR && (block2 == Registry.blockConcretePowder || block2 == Registry.blockPoweredRail || block2 == Registry.blockCarrot))) {
					world.setBlockState(step, this.crop.getDefaultState());
				}
			}
		}
	}

	@Override
	public void setBlockBoundsBasedOnState(final WorldView world, final BlockPos vec3) {
		// Height rises by 2/16 per age step: age 0 gives 0.125 and age 7 gives a full 1.0.
		this.maxY = ((int) world.getBlockStateAt(vec3).getValue(StemBlock.age) * 2 + 2) / 16.0f;
		final float offset = 0.125f;
		this.setBlockBounds(0.5f - offset, 0.0f, 0.5f - offset, 0.5f + offset, (float) this.maxY, 0.5f + offset);
	}

	@Override
	public int getRenderColor(final BlockState2 blockState) {
		if (blockState.getBlock() != this) {
			return super.getRenderColor(blockState);
		}
		// redder and less green as the stem ages
		final int age = (int) blockState.getValue(StemBlock.age);
		// Red is age*32, green is 255-age*8 and blue is age*4; at age 7 that gives 224, 199 and
		// 28.
		return age * 32 << 16 | 255 - age * 8 << 8 | age * 4;
	}

	protected Item getFruitItem() {
		// A Registry.blockGlass crop gives melon and a Registry.blockJungleFence crop gives
		// pumpkin. Any other crop gives null, which turns off the extra drops in
		// dropBlockAsItemWithChance.
		return (this.crop == Registry.blockGlass) ? Items.melon : ((this.crop == Registry.blockJungleFence) ? Items.PUMPKIN : null);
	}

	@Override
	public boolean tryGrow(final World world, final Random random, final PackedVec3 vec3, final BlockState2 blockState) {
		return true;
	}

	@Override
	public int getColorMultiplier(final WorldView world, final BlockPos vec3, final int n) {
		return this.getRenderColor(world.getBlockStateAt(vec3));
	}

	@Override
	public BlockState2 getActualState(final BlockState2 blockState, final WorldView world, final BlockPos vec3) {
		// Clears fruit first, then takes the first neighbour, in HorizontalDirections order, that
		// holds the crop.
		BlockState2 withProperty = blockState.withProperty(StemBlock.fruit, Direction.NONE);
		for (final Direction direction : (Iterable<Direction>) HorizontalDirections.VALUES) {
			if (world.getBlockStateAt(vec3.step(direction)).getBlock() == this.crop) {
				withProperty = withProperty.withProperty(StemBlock.fruit, direction);
				break;
			}
		}
		return withProperty;
	}

	@Override
	public void setBlockBoundsForItemRender() {
		final float offset = 0.125f;
		this.setBlockBounds(0.5f - offset, 0.0f, 0.5f - offset, 0.5f + offset, 0.25f, 0.5f + offset);
	}

	static {
		age = IntProperty.create(StringTableQ.strings[0x40CB & 0x83CE], 0, 7);
		// NotAirPredicate keeps DOWN out of the allowed fruit directions.
		fruit = DirectionProperty.create(StringTableQ.strings[0x2CB & 0x90EB], new NotAirPredicate());
	}
}
