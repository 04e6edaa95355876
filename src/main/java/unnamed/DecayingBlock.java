package unnamed;

import java.util.Random;

/**
 * Leaves. A leaf that may decay (DECAYABLE) and was told to look again (CHECK_DECAY) checks on
 * its random tick whether a log is within four blocks through other leaves; if not it breaks,
 * now and then dropping a sapling. Fancy graphics draw it see-through.
 */
public abstract class DecayingBlock extends Block {
	public static final BooleanProperty DECAYABLE = BooleanProperty.create(LabelStrings.strings[0x144]);
	public static final BooleanProperty CHECK_DECAY = BooleanProperty.create(LabelStrings.strings[0x145]);
	/** Whether leaves are drawn see-through (fancy graphics) or as solid cubes. */
	protected boolean isTransparent;
	/** Distances to a log in the 32^3 box around a leaf, filled while checking decay. */
	private int[] surroundings;

	public DecayingBlock() {
		super(Material.PLANT_DESTROY);
		this.setTickRandomly(true);
		this.setCreativeTab(Category.SECOND);
		this.setHardness(0.2F);
		this.setLightOpacity(1);
		this.setSoundType(GRASS_SOUND);
	}

	/** Set from the graphics option: fancy leaves are see-through. */
	public void setGraphicsLevel(boolean fancy) {
		this.isTransparent = fancy;
	}

	/** Tells the leaves around a broken leaf to check again whether they still reach a log. */
	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		int radius = 1;
		if (world.isAreaLoaded(pos, radius + 1)) {
			for (int dx = -radius; dx <= radius; ++dx) {
				for (int dy = -radius; dy <= radius; ++dy) {
					for (int dz = -radius; dz <= radius; ++dz) {
						BlockPos at = pos.offset(dx, dy, dz);
						BlockState2 near = world.getBlockState(at);
						if (near.getBlock().getMaterial() == Material.PLANT_DESTROY && !near.getValue(CHECK_DECAY).booleanValue()) {
							world.setBlockState(at, near.withProperty(CHECK_DECAY, Boolean.TRUE), 4);
						}
					}
				}
			}
		}
	}

	@Override
	public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
		if (world.isRemote || !state.getValue(CHECK_DECAY).booleanValue() || !state.getValue(DECAYABLE).booleanValue()) {
			return;
		}
		int reach = 4;
		int size = 32;
		int plane = size * size;
		int half = size / 2;
		if (this.surroundings == null) {
			this.surroundings = new int[size * size * size];
		}
		int x = pos.getX();
		int y = pos.getY();
		int z = pos.getZ();
		if (world.isAreaLoaded(pos, reach + 1)) {
			for (int dx = -reach; dx <= reach; ++dx) {
				for (int dy = -reach; dy <= reach; ++dy) {
					for (int dz = -reach; dz <= reach; ++dz) {
						Block block = world.getBlockState(new BlockPos(x + dx, y + dy, z + dz)).getBlock();
						int index = (dx + half) * plane + (dy + half) * size + dz + half;
						if (block != Registry.blockRedstoneOre && block != Registry.blockLog2) {
							this.surroundings[index] = block.getMaterial() == Material.PLANT_DESTROY ? -2 : -1;
						} else {
							this.surroundings[index] = 0;
						}
					}
				}
			}
			// Each pass spreads the distance i from the logs into neighbouring leaves.
			for (int i = 1; i <= 4; ++i) {
				for (int dx = -reach; dx <= reach; ++dx) {
					for (int dy = -reach; dy <= reach; ++dy) {
						for (int dz = -reach; dz <= reach; ++dz) {
							int index = (dx + half) * plane + (dy + half) * size + dz + half;
							if (this.surroundings[index] == i - 1) {
								this.mark(index - plane, i);
								this.mark(index + plane, i);
								this.mark(index - size, i);
								this.mark(index + size, i);
								this.mark(index - 1, i);
								this.mark(index + 1, i);
							}
						}
					}
				}
			}
		}
		if (this.surroundings[half * plane + half * size + half] >= 0) {
			world.setBlockState(pos, state.withProperty(CHECK_DECAY, Boolean.FALSE), 4);
		} else {
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
		}
	}

	private void mark(int index, int distance) {
		if (this.surroundings[index] == -2) {
			this.surroundings[index] = distance;
		}
	}

	@Override
	public int quantityDropped(Random random) {
		return random.nextInt(20) == 0 ? 1 : 0;
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Item.getByKey(Registry.blockSapling);
	}

	/** A sapling one time in getSaplingDropChance (less with fortune), and maybe an apple. */
	@Override
	public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int fortune) {
		if (!world.isRemote) {
			int saplingChance = this.getSaplingDropChance(state);
			if (fortune > 0) {
				saplingChance -= 2 << fortune;
				if (saplingChance < 10) {
					saplingChance = 10;
				}
			}
			if (world.random.nextInt(saplingChance) == 0) {
				spawnAsEntity(world, pos, new ItemStack(this.getItemDropped(state, world.random, fortune), 1, this.getDamageValue(state)));
			}
			int appleChance = 200;
			if (fortune > 0) {
				appleChance -= 10 << fortune;
				if (appleChance < 40) {
					appleChance = 40;
				}
			}
			this.dropApple(world, pos, state, appleChance);
		}
	}

	protected void dropApple(World world, BlockPos pos, BlockState2 state, int chance) {
	}

	protected int getSaplingDropChance(BlockState2 state) {
		return 20;
	}

	@Override
	public boolean isVisible() {
		return !this.isTransparent;
	}

	@Override
	public BlockRenderType getRenderType() {
		return this.isTransparent ? BlockRenderType.CUTOUT_MIPPED : BlockRenderType.SOLID;
	}

	public abstract WoodType getWoodType(int meta);
}
