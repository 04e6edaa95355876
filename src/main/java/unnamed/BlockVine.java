package unnamed;

import java.util.Random;

/**
 * Vine with one boolean per face: UP, NORTH, WEST, SOUTH and EAST. It has no collision box and no
 * normal drop, and it spreads on random ticks.
 */
public class BlockVine extends Block {
	public BlockVine() {
		super(Material.PLANT_REPLACEABLE);
		// Every face starts false. A vine left with no face set is removed by
		// removeUnsupportedFaces when a neighbour changes.
		this.setDefaultState(stateDefinition.getDefaultState().withProperty(UP, Boolean.valueOf(false)).withProperty(NORTH, Boolean.valueOf(false)).withProperty(WEST, Boolean.valueOf(false)).withProperty(SOUTH, Boolean.valueOf(false)).withProperty(EAST, Boolean.valueOf(false)));
		this.setTickRandomly(true);
		this.setCreativeTab(Category.SECOND);
	}

	/**
	 * Returns the state for a vine placed against the given side. A horizontal side
	 * attaches the vine to the opposite face.
	 */
	public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer)
    {
        BlockState2 state = this.getDefaultState().withProperty(UP, Boolean.valueOf(false)).withProperty(NORTH, Boolean.valueOf(false)).withProperty(WEST, Boolean.valueOf(false)).withProperty(SOUTH, Boolean.valueOf(false)).withProperty(EAST, Boolean.valueOf(false));
        // For example, facing EAST sets WEST true. UP or DOWN returns the state with every face
        // still false.
        return facing.getAxis().isHorizontal() ? state.withProperty(propertyFor(facing.getOpposite()), Boolean.valueOf(true)) : state;
    }

	protected StateDefinition createBlockState() {
		return new StateDefinition(this, new PropertyKey[] { UP, NORTH, WEST, SOUTH, EAST });
	}

	public boolean isReplaceable(World world, BlockPos pos) {
		return true;
	}

	@Override
	public AxisBox getCollisionBox(World worldIn, BlockPos pos, BlockState2 state) {
		return null;
	}

	/**
	 * The type of render function that is called for this block
	 */
	public BlockRenderType getRenderType() {
		return BlockRenderType.NONE;
	}

	/**
	 * A neighbour supports the vine only if both the block and its material report solid.
	 */
	private boolean canConnectTo(Block block) {
		return block.isSolid() && block.material.isSolid();
	}

	/**
	 * Whether the vine can attach to the block on the given side.
	 */
	public boolean canPlaceOnSide(World world, BlockPos pos, Direction side) {
		// UP checks the block at pos.up(). A horizontal side checks the neighbour opposite that
		// side. DOWN is never allowed.
		switch (side) {
        case UP:
            return this.canConnectTo(world.getBlockState(pos.up()).getBlock());
        case NORTH:
        case SOUTH:
        case EAST:
        case WEST:
            return this.canConnectTo(world.getBlockState(pos.step(side.getOpposite())).getBlock());
	    default:
	        return false;
		}
	}
	/**
	 * Runs only on the server. When no face keeps support, the vine drops as an item and the
	 * position becomes air.
	 */
	public void neighborChanged(World worldIn, BlockPos pos, BlockState2 state, Block neighborBlock) {
		if (!worldIn.isRemote && !this.removeUnsupportedFaces(worldIn, pos, state)) {
			this.dropBlockAsItem(worldIn, pos, state, 0);
			worldIn.setBlockToAir(pos);
		}
	}

	/**
	 * Clears each horizontal face whose neighbour no longer supports it, unless the block at
	 * pos.up() is this vine with the same face set. Returns false when nothing is attached, so
	 * the caller removes the block.
	 */
	private boolean removeUnsupportedFaces(World world, BlockPos pos, BlockState2 state) {
		BlockState2 origstate = state;
		for (Object surface : HorizontalDirections.HORIZONTAL) {
			BooleanProperty ibooleanprop = propertyFor((Direction) surface);
			if (state.getValue(ibooleanprop).booleanValue() && !this.canConnectTo(world.getBlockState(pos.step((Direction)surface)).getBlock())) {
				PackedVec3 blockpos1 = pos.up();
				BlockState2 blockstate1 = world.getBlockState(blockpos1);
				if (blockstate1.getBlock() != this || !blockstate1.getValue(ibooleanprop).booleanValue())
					state = state.withProperty(ibooleanprop, Boolean.valueOf(false));
			}
		}
		// countAttached also counts UP, so a state with only UP set still stays.
		if (this.countAttached(state) == 0)
			return false;
		// Writes with flag 2 only when a face was actually cleared.
		if (origstate != state)
			world.setBlockState(pos, state, 2);
		return true;
	}

	public boolean isSolid() {
		return false;
	}

	public boolean isVisible() {
		return false;
	}

	/**
	 * A single face gives a 1/16-thick slab against that face; for example, WEST alone gives x
	 * from 0 to 0.0625. Each later check resets the other axes to 0 to 1, so two or more faces
	 * widen the box.
	 */
	public void setBlockBoundsBasedOnState(WorldView worldIn, BlockPos pos) {
		float f = 1.0F;
		float f1 = 1.0F;
		float f2 = 1.0F;
		float f3 = 0.0F;
		float f4 = 0.0F;
		float f5 = 0.0F;
		boolean flag = false;
		if (worldIn.getBlockStateAt(pos).getValue(WEST).booleanValue()) {
			f3 = Math.max(f3, 0.0625F);
			f = 0.0F;
			f1 = 0.0F;
			f4 = 1.0F;
			f2 = 0.0F;
			f5 = 1.0F;
			flag = true;
		}
		if (worldIn.getBlockStateAt(pos).getValue(EAST).booleanValue()) {
			f = Math.min(f, 0.9375F);
			f3 = 1.0F;
			f1 = 0.0F;
			f4 = 1.0F;
			f2 = 0.0F;
			f5 = 1.0F;
			flag = true;
		}
		if (worldIn.getBlockStateAt(pos).getValue(NORTH).booleanValue()) {
			f5 = Math.max(f5, 0.0625F);
			f2 = 0.0F;
			f = 0.0F;
			f3 = 1.0F;
			f1 = 0.0F;
			f4 = 1.0F;
			flag = true;
		}
		if (worldIn.getBlockStateAt(pos).getValue(SOUTH).booleanValue()) {
			f2 = Math.min(f2, 0.9375F);
			f5 = 1.0F;
			f = 0.0F;
			f3 = 1.0F;
			f1 = 0.0F;
			f4 = 1.0F;
			flag = true;
		}
		// With no side face, a top slab from y 0.9375 to 1 is used only if the block at pos.up()
		// supports the vine. Otherwise the start values pass through, with a min corner of 1 and a
		// max corner of 0.
		if (!flag && this.canConnectTo(worldIn.getBlockStateAt(pos.up()).getBlock())) {
			f1 = Math.min(f1, 0.9375F);
			f4 = 1.0F;
			f = 0.0F;
			f3 = 1.0F;
			f2 = 0.0F;
			f5 = 1.0F;
		}
		this.setBlockBounds(f, f1, f2, f3, f4, f5);
	}

	/**
	 * Counts over all five properties, UP included, so the result is 0 to 5.
	 */
	public static int countAttached(BlockState2 state)
    {
        int i = 0;
        for (BooleanProperty booleanproperty : directionProperties)
            if (state.getValue(booleanproperty).booleanValue())
                ++i;
        return i;
    }

	/**
	 * DOWN has no face property and throws IllegalArgumentException.
	 */
	public static BooleanProperty propertyFor(Direction side) {
		switch (side) {
        case UP:
            return UP;
        case NORTH:
            return NORTH;
        case SOUTH:
            return SOUTH;
        case WEST:
            return WEST;
        case EAST:
            return EAST;
        default:
            throw new IllegalArgumentException(side + StringTable4.strings[~0x3cab&0xb41]);
		}
	}

	/**
	 * UP is not kept in meta. It is worked out each time from whether the block at pos.up()
	 * ticks randomly.
	 */
	public BlockState2 getActualState(BlockState2 state, WorldView world, BlockPos pos) {
		return state.withProperty(UP, Boolean.valueOf(world.getBlockStateAt(pos.up()).getBlock().isBlockNormalCube()));
	}

	/**
	 * Gets the color for the rendering of this block
	 */
	public int getRenderColor(BlockState2 state) {
		return ColorLookup.getFoliageColor();
	}

	/**
	 * Gets the color this block should be displayed as at the given position.
	 */
	public int getColorMultiplier(WorldView worldIn, BlockPos pos, int renderPass) {
		return worldIn.getBiomeAt(pos).getFoliageColorAt(pos);
	}

	/**
	 * Get the Item that this Block should drop when harvested.
	 */
	public Item getItemDropped(BlockState2 state, Random rand, int fortune) {
		return null;
	}

	/**
	 * Spawns this Block's drops into the World as EntityItems.
	 */

	public void harvestBlock(World world, PlayerEntity player, BlockPos pos, BlockState2 state, TileEntity te) {
		// On the server, with Items.SHEARS held, records the mine statistic and spawns one
		// Registry.blockVine item in place of the usual harvest.
		if (!world.isRemote && player.getHeldItem() != null && player.getHeldItem().getItem() == Items.SHEARS) {
			player.addStat(MappingRegistry.blockStats[Block.getIdFromBlock(this)]);
			spawnAsEntity(world, pos, new ItemStack(Registry.blockVine, 1, 0));
		}
		else
			super.harvestBlock(world, player, pos, state, te);
	}

	/**
	 * Gets the meta based on the given state.
	 */
	public int getMetaFromState(BlockState2 state) {
		// One bit per horizontal face: SOUTH 1, EAST 2, NORTH 4, WEST 8. UP is not stored. For
		// example, NORTH and EAST give 6.
		int i = 0;
		if (state.getValue(SOUTH).booleanValue())
			i |= 1;
		if (state.getValue(EAST).booleanValue())
			i |= 2;
		if (state.getValue(NORTH).booleanValue())
			i |= 4;
		if (state.getValue(WEST).booleanValue())
			i |= 8;
		return i;
	}

	/**
	 * Returns the quantity of items to drop on block destruction.
	 */
	public int quantityDropped(Random random) {
		return 0;
	}

	/**
	 * Randomly spreads the vine upward, sideways or downward.
	 */
	public void updateTick(World worldIn, BlockPos pos, BlockState2 state, Random rand) {
		if (!worldIn.isRemote) {
			// Only one random tick in four does anything.
			if (worldIn.random.nextInt(4) == 0) {
				// Scans a 9 by 3 by 9 box that includes this vine. Once five vines are found, flag
				// blocks growth upward and sideways, but the downward branch still runs.
				int i = 4;
				int j = 5;
				boolean flag = false;
				countLoop: for (int k = -i; k <= i; ++k)
					for (int l = -i; l <= i; ++l) {
						for (int i2 = -1; i2 <= 1; ++i2)
							if (worldIn.getBlockState(pos.offset(k, i2, l)).getBlock() == this) {
								--j;
								if (j <= 0) {
									flag = true;
									break countLoop;
								}
							}
					}
				// UP grows into air at pos.up() below y 255. A horizontal side grows only toward
				// a face not yet set. Any other roll, including a blocked UP or an already set
				// side, tries pos.down() when y is above 1.
				Direction enumfacing1 = Direction.random(rand);
				PackedVec3 blockpos1 = pos.up();
				BlockState2 blockstate1;
				if (enumfacing1 == Direction.UP && pos.getY() < 255 && worldIn.isAirBlock(blockpos1)) {
					if (!flag) {
						blockstate1 = state;
						// The copy keeps a face only if a coin flip spares it and the block beside
						// the new position supports it. It is placed only if some horizontal face
						// survives.
						for (Object surface : HorizontalDirections.HORIZONTAL) {
							if (rand.nextBoolean() || !this.canConnectTo(worldIn.getBlockState(blockpos1.step((Direction)surface)).getBlock()))
								blockstate1 = blockstate1.withProperty(propertyFor((Direction) surface), Boolean.valueOf(false));
						}
						if (blockstate1.getValue(NORTH).booleanValue() || blockstate1.getValue(WEST).booleanValue() || blockstate1.getValue(SOUTH).booleanValue() || blockstate1.getValue(EAST).booleanValue())
							worldIn.setBlockState(blockpos1, blockstate1, 2);
					}
				}
				else if (enumfacing1.getAxis().isHorizontal() && !state.getValue(propertyFor(enumfacing1)).booleanValue()) {
					if (!flag) {
						// If the target holds a solid, motion-blocking block rather than air, this
						// vine gains the face toward it instead.
						PackedVec3 blockpos3 = pos.step(enumfacing1);
						Block block2 = worldIn.getBlockState(blockpos3).getBlock();
						// Into air it tries, in order: attach to a supporting block on the
						// clockwise side, then on the counter-clockwise side. Then it wraps round
						// a corner into the diagonal cell. Then it hangs from the block at
						// blockpos3.up().
						if (block2.material == Material.AIR) {
							Direction enumfacing2 = enumfacing1.rotateClockwise();
							Direction enumfacing4 = enumfacing1.rotateCounterClockwise();
							boolean flag1 = state.getValue(propertyFor(enumfacing2)).booleanValue();
							boolean flag2 = state.getValue(propertyFor(enumfacing4)).booleanValue();
							PackedVec3 blockpos4 = blockpos3.step(enumfacing2);
							PackedVec3 blockpos5 = blockpos3.step(enumfacing4);
							if (flag1 && this.canConnectTo(worldIn.getBlockState(blockpos4).getBlock()))
								worldIn.setBlockState(blockpos3, this.getDefaultState().withProperty(propertyFor(enumfacing2), Boolean.valueOf(true)), 2);
							else if (flag2 && this.canConnectTo(worldIn.getBlockState(blockpos5).getBlock()))
								worldIn.setBlockState(blockpos3, this.getDefaultState().withProperty(propertyFor(enumfacing4), Boolean.valueOf(true)), 2);
							else if (flag1 && worldIn.isAirBlock(blockpos4) && this.canConnectTo(worldIn.getBlockState(pos.step(enumfacing2)).getBlock()))
								worldIn.setBlockState(blockpos4, this.getDefaultState().withProperty(propertyFor(enumfacing1.getOpposite()), Boolean.valueOf(true)), 2);
							else if (flag2 && worldIn.isAirBlock(blockpos5) && this.canConnectTo(worldIn.getBlockState(pos.step(enumfacing4)).getBlock()))
								worldIn.setBlockState(blockpos5, this.getDefaultState().withProperty(propertyFor(enumfacing1.getOpposite()), Boolean.valueOf(true)), 2);
							else if (this.canConnectTo(worldIn.getBlockState(blockpos3.up()).getBlock()))
								worldIn.setBlockState(blockpos3, this.getDefaultState(), 2);
						}
						else if (block2.material.blocksMotion() && block2.isSolid())
							worldIn.setBlockState(pos, state.withProperty(propertyFor(enumfacing1), Boolean.valueOf(true)), 2);
					}
				}
				else if (pos.getY() > 1) {
					PackedVec3 blockpos2 = pos.down();
					BlockState2 blockstate3 = worldIn.getBlockState(blockpos2);
					Block block = blockstate3.getBlock();
					// Into air the copy loses each face on a coin flip, with no support check. It
					// is placed if any horizontal face remains.
					if (block.material == Material.AIR) {
						blockstate1 = state;
						for (Object surface : HorizontalDirections.HORIZONTAL) {
							if (rand.nextBoolean())
								blockstate1 = blockstate1.withProperty(propertyFor((Direction) surface), Boolean.valueOf(false));
						}
						if (blockstate1.getValue(NORTH).booleanValue() || blockstate1.getValue(WEST).booleanValue() || blockstate1.getValue(SOUTH).booleanValue() || blockstate1.getValue(EAST).booleanValue())
							worldIn.setBlockState(blockpos2, blockstate1, 2);
					}
					else if (block == this) {
						// For an existing vine, faces this vine has are added with one chance in
						// two each. Faces are never removed here.
						BlockState2 blockstate2 = blockstate3;
						for (Direction enumfacing3 : (Iterable<Direction>) HorizontalDirections.HORIZONTAL) {
							BooleanProperty ibooleanprop = propertyFor(enumfacing3);
							if (rand.nextBoolean() && state.getValue(ibooleanprop).booleanValue())
								blockstate2 = blockstate2.withProperty(ibooleanprop, Boolean.valueOf(true));
						}
						if (blockstate2.getValue(NORTH).booleanValue() || blockstate2.getValue(WEST).booleanValue() || blockstate2.getValue(SOUTH).booleanValue() || blockstate2.getValue(EAST).booleanValue())
							worldIn.setBlockState(blockpos2, blockstate2, 2);
					}
				}
			}
		}
	}

	public int getRenderColor() {
		return ColorLookup.getFoliageColor();
	}

	public void onBlockAdded() {
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
	}

	/**
	 * Convert the given metadata into a BlockState for this Block
	 */
	public BlockState2 getStateFromMeta(int meta) {
		return this.getDefaultState().withProperty(SOUTH, (meta & 1) > 0).withProperty(EAST, (meta & 2) > 0).withProperty(NORTH, (meta & 4) > 0).withProperty(WEST, (meta & 8) > 0);
	}

	/**
	 * Directions in directionProperties appear in a different order than in createBlockState. Only
	 * membership matters to countAttached.
	 */
	public static final BooleanProperty UP = BooleanProperty.create(StringTableQ.strings[0x1032&0x2c3b]);
	public static final BooleanProperty NORTH = BooleanProperty.create(StringTableQ.strings[0x11f3&~0x380c]);
	public static final BooleanProperty WEST = BooleanProperty.create(StringTableQ.strings[0x21f4&0x11f7]);
	public static final BooleanProperty SOUTH = BooleanProperty.create(StringTableQ.strings[0x15f5&0x69fd]);
	public static final BooleanProperty EAST = BooleanProperty.create(StringTableQ.strings[0x51fe&0xdf7]);
	public static final BooleanProperty[] directionProperties = { UP, NORTH, SOUTH, EAST, WEST };
}
