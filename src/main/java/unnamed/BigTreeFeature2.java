/*
 * Grows a small tree at a given position. generate picks a height and checks that the surrounding
 * volume is replaceable. It then requires one of three ground blocks and writes a canopy of the
 * trunk state and a column of the leaves state. When vines is set, it also adds vines and cocoa.
 * All block writes go through the superclass's setBlock, and every random draw in the shown code
 * comes from the Random passed to generate.
 */
package unnamed;

import java.util.Random;

public class BigTreeFeature2 extends ComplexFeature {
	private final BlockState2 trunk;
	/**
	 * Smallest column height; generate adds 0 to 2 to it.
	 */
	private final int baseHeight;
	private final BlockState2 leaves;
	/**
	 * Turns on side vines on the column, hanging vine chains from the canopy, and cocoa.
	 */
	private final boolean vines;
	/**
	 * Passed as the leaves state, the one written into the column, by the one-argument
	 * constructor.
	 */
	static final BlockState2 defaultLeaves = Registry.blockRedstoneOre.getDefaultState().withProperty(BlockWoodLog.VARIANT, WoodType.DEFAULT);
	/**
	 * Passed as the trunk state, the one written into the canopy layers, by the one-argument
	 * constructor.
	 */
	static final BlockState2 defaultTrunk = Registry.blockFrostedIce.getDefaultState().withProperty(BlockLeaves.VARIANT, WoodType.DEFAULT).withProperty(DecayingBlock.CHECK_DECAY, false);

	/**
	 * Places a vine at pos, then up to four more stepping down, stopping at the first block that
	 * is not air.
	 */
	private void placeVineChain(World world, BlockPos pos, BooleanProperty property) {
		placeVine(world, pos, property);
		int length = 4;
		for (BlockPos position = pos.down(); world.getBlockState(position).getBlock().getMaterial() == Material.AIR
				&& length > 0; --length, position = position.down()) {
			this.placeVine(world, position, property);
		}
	}

	private void placeVine(World world, BlockPos pos, BooleanProperty property) {
		setBlock(world, pos, Registry.blockVine.getDefaultState().withProperty(property, true));
	}

	private void placeCocoa(World world, int age, BlockPos pos, Direction facing) {
		setBlock(world, pos, Registry.blockCocoa.getDefaultState().withProperty(CocoaBlock.age, age).withProperty(CocoaBlock.facing, facing));
	}

	@Override
	public boolean generate(World world, Random random, BlockPos position) {
		// Tree height: baseHeight plus 0 to 2, so with baseHeight 4 it is 4, 5 or 6.
		int i = random.nextInt(3) + baseHeight;
		boolean flag = true;
		// The checked volume runs from y through y + i + 1, so that top layer must be at most 255.
		if (position.getY() >= 1 && position.getY() + i + 1 <= 256) {
			// check that the space the tree needs is free
			for (int l = position.getY(); l <= position.getY() + 1 + i; ++l) {
				// Radius of the clearance square: 0 at the base layer, 1 in the middle and 2 for
				// the top three layers (y + i - 1 to y + i + 1). The radius 2 test runs second, so
				// it wins when a layer meets both tests.
				int i1 = 1;
				if (l == position.getY()) {
					i1 = 0;
				}
				if (l >= position.getY() + 1 + i - 2) {
					i1 = 2;
				}
				MutableVec3 mutablePos = new MutableVec3();

				// The && flag in both loop conditions ends this layer's scan at the first blocked
				// cell; later layers still loop, but nothing sets flag back to true.
				for (int j1 = position.getX() - i1; j1 <= position.getX() + i1 && flag; ++j1) {
					for (int k1 = position.getZ() - i1; k1 <= position.getZ() + i1 && flag; ++k1) {
						if (l >= 0 && l < 256) {
							if (!isReplaceable(world.getBlockState(mutablePos.set(j1, l, k1)).getBlock())) {
								flag = false;
							}
						} else {
							flag = false;
						}
					}
				}
			}
			if (!flag) {
				return false;
			} else {
				// The ground block is read below position and must be one of
				// three blocks. It is then passed to setDirtAt.
				Block block = world.getBlockState(position.down()).getBlock();
				if ((block == Registry.blockCarrot || block == Registry.blockPoweredRail || block == Registry.blockConcretePowder)
						&& position.getY() < 256 - i - 1) {
					setDirtAt(world, position.down());
					int i3 = 3;
					int l3 = 0;

					// Canopy of four layers, from y + i - 3 to y + i. Java division truncates
					// toward zero, so l1 = -3, -2, -1 and 0 give radius i2 = 2, 2, 1 and 1.
					for (int j4 = position.getY() - i3 + i; j4 <= position.getY() + i; ++j4) {
						int l1 = j4 - (position.getY() + i);
						int i2 = l3 + 1 - l1 / 2;

						for (int j2 = position.getX() - i2; j2 <= position.getX() + i2; ++j2) {
							int k2 = j2 - position.getX();

							for (int l2 = position.getZ() - i2; l2 <= position.getZ() + i2; ++l2) {
								int i4 = l2 - position.getZ();
								// A corner cell survives only on a 1 in 2 roll and never on the
								// top layer (l1 == 0). Edge and interior cells always pass, and
								// the roll is drawn only at corners because the first two tests
								// short-circuit elsewhere.
								if ((Math.abs(k2) != i2 || Math.abs(i4) != i2 || random.nextInt(2) != 0 && l1 != 0)) {
									BlockPos blockPos = new BlockPos(j2, j4, l2);
									Block block1 = world.getBlockState(blockPos).getBlock();

									// Only air and the two plant materials are overwritten, so
									// solid blocks inside the canopy stay.
									if (block1.getMaterial() == Material.AIR || block1.getMaterial() == Material.PLANT_DESTROY || block1.getMaterial() == Material.PLANT_REPLACEABLE) {
										setBlock(world, blockPos, trunk);
									}
								}
							}
						}
					}

					for (int k4 = 0; k4 < i; ++k4) {
						Block block2 = world.getBlockState(position.offsetUp(k4)).getBlock();

						if (block2.getMaterial() == Material.AIR || block2.getMaterial() == Material.PLANT_DESTROY || block2.getMaterial() == Material.PLANT_REPLACEABLE) {
							setBlock(world, position.offsetUp(k4), leaves);
							// The bottom block (k4 == 0) gets no side vines. Each side gets one
							// with a 2 in 3 chance when that cell is air, and the property set is
							// the side that faces the column.
							if (vines && k4 > 0) {
								if (random.nextInt(3) > 0 && world.isAirBlock(position.offset(-1, k4, 0))) {
									placeVine(world, position.offset(-1, k4, 0), BlockVine.EAST);
								}

								if (random.nextInt(3) > 0 && world.isAirBlock(position.offset(1, k4, 0))) {
									placeVine(world, position.offset(1, k4, 0), BlockVine.WEST);
								}

								if (random.nextInt(3) > 0 && world.isAirBlock(position.offset(0, k4, -1))) {
									placeVine(world, position.offset(0, k4, -1), BlockVine.SOUTH);
								}

								if (random.nextInt(3) > 0 && world.isAirBlock(position.offset(0, k4, 1))) {
									placeVine(world, position.offset(0, k4, 1), BlockVine.NORTH);
								}
							}
						}
					}

					if (vines) {
						// Scans the canopy layers one block wider, with radius 3, 3, 2, 2. Each
						// plant-material block found starts a vine chain west, east, north or
						// south, each with a 1 in 4 chance.
						for (int l4 = position.getY() - 3 + i; l4 <= position.getY() + i; ++l4) {
							int i5 = l4 - (position.getY() + i);
							int j5 = 2 - i5 / 2;
							MutableVec3 mutablePos2 = new MutableVec3();

							for (int k5 = position.getX() - j5; k5 <= position.getX() + j5; ++k5) {
								for (int l5 = position.getZ() - j5; l5 <= position.getZ() + j5; ++l5) {
									mutablePos2.set(k5, l4, l5);

									// Only PLANT_DESTROY material starts chains; air and the other
									// plant material do not.
									if (world.getBlockState(mutablePos2).getBlock().getMaterial() == Material.PLANT_DESTROY) {
										BlockPos blockPos4 = mutablePos2.west();
										BlockPos blockPos5 = mutablePos2.east();
										BlockPos blockPos6 = mutablePos2.north();
										BlockPos blockPos7 = mutablePos2.south();

										if (random.nextInt(4) == 0 && world.getBlockState(blockPos4).getBlock().getMaterial() == Material.AIR) {
											placeVineChain(world, blockPos4, BlockVine.EAST);
										}

										if (random.nextInt(4) == 0 && world.getBlockState(blockPos5).getBlock().getMaterial() == Material.AIR) {
											placeVineChain(world, blockPos5, BlockVine.WEST);
										}

										if (random.nextInt(4) == 0 && world.getBlockState(blockPos6).getBlock().getMaterial() == Material.AIR) {
											placeVineChain(world, blockPos6, BlockVine.SOUTH);
										}

										if (random.nextInt(4) == 0 && world.getBlockState(blockPos7).getBlock().getMaterial() == Material.AIR) {
											placeVineChain(world, blockPos7, BlockVine.NORTH);
										}
									}
								}
							}
						}

						// The roll is drawn before the height test, so it uses up a random value
						// even on trees too short for cocoa.
						if (random.nextInt(5) == 0 && i > 5) {
							for (int i6 = 0; i6 < 2; ++i6) {
								for (Direction enumfacing : HorizontalDirections.HORIZONTALS) {
									// Two rows, at i - 5 and i - 4 above position, with a chance
									// per side of 1 in 4 on the first row and 1 in 3 on the
									// second. Each pod sits one block out along the direction
									// turned twice by rotateY, faces the unturned direction and
									// has a random age of 0 to 2.
									if (random.nextInt(4 - i6) == 0) {
										Direction enumfacing1 = enumfacing.rotateY().rotateY();
										placeCocoa(world, random.nextInt(3), position.offset(enumfacing1.getXOffset(), i - 5 + i6, enumfacing1.getZOffset()), enumfacing);
									}
								}
							}
						}
					}

					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	public BigTreeFeature2(boolean notify, int baseHeight, BlockState2 leaves, BlockState2 trunk, boolean vines) {
		super(notify);
		this.baseHeight = baseHeight;
		this.leaves = leaves;
		this.trunk = trunk;
		this.vines = vines;
	}

	/**
	 * Defaults: base height 4, the two default states and no vines.
	 */
	public BigTreeFeature2(boolean notify) {
		this(notify, 4, defaultLeaves, defaultTrunk, false);
	}
}
