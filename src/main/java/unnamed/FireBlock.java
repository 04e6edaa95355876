/*
 * Fire block that ages, burns out and spreads on scheduled ticks. Two identity maps, filled by
 * setFlammability, give each block a flammability and an encouragement; init fills them by calling
 * setFlammability on Registry.itemStick. Flammability decides support and how strongly fire
 * spreads into nearby air, and encouragement is the chance that tryBurn consumes a neighbour.
 * canPlaceBlockAt, onBlockAdded and neighborChanged all need a supporting block below or a
 * flammable neighbour. updateTick raises age, may remove the fire, tries to burn the six
 * neighbours and lights air cells in a 3x6x3 box around and above. Only age goes into metadata;
 * the shape flags come from getActualState.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Random;

public class FireBlock
extends Block {
    public static final IntProperty age = IntProperty.create(StringTableQ.strings[0x12ea & 0x4ce], 0, 15);
    public static final IntProperty upperFlame = IntProperty.create(StringTableQ.strings[0xbf7 & 0x11ff], 0, 2);
    public static final BooleanProperty parityHalf = BooleanProperty.create(StringTableQ.strings[~0x7c0a & 0x4df1]);
    public static final BooleanProperty parity = BooleanProperty.create(StringTableQ.strings[0x21fa & 0x3f7]);
    public static final BooleanProperty north = BooleanProperty.create(StringTableQ.strings[~0x260c & 0x1f3]);
    public static final BooleanProperty east = BooleanProperty.create(StringTableQ.strings[~0x5e0b & 0x1ff]);
    public static final BooleanProperty south = BooleanProperty.create(StringTableQ.strings[0x1f5 & 0x33f7]);
    public static final BooleanProperty west = BooleanProperty.create(StringTableQ.strings[~0x7e09 & 0x1f6]);
    /**
     * Keyed by the identity of the Block instance, and a missing block reads as 0. This map holds
     * setFlammability's second argument.
     */
    private final Map<Block, Integer> encouragements = Maps.newIdentityHashMap();
    /**
     * Holds setFlammability's first argument, read by isFlammable, the support checks and
     * getMaxNeighbourPower.
     */
    private final Map<Block, Integer> flammability = Maps.newIdentityHashMap();

    @Override
    public int getMetaFromState(BlockState2 blockState) {
        // Only age (0..15) is stored; the side, upperFlame and parity flags are rebuilt by
        // getActualState.
        return blockState.getValue(age);
    }

    public static void init() {
        // The first number goes to flammability and the second to encouragements; e.g. (5, 20)
        // gives spread power 5, and tryBurn consumes such a horizontal neighbour when nextInt(300)
        // < 20. Registering the same block again replaces both values.
        Registry.itemStick.setFlammability(Registry.planks, 5, 20);
        Registry.itemStick.setFlammability(Registry.itemNetherWart, 5, 20);
        Registry.itemStick.setFlammability(Registry.itemCarrot, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockFenceGate, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockSpruceFenceGate, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockBirchFenceGate, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockJungleFenceGate, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockDarkOakFenceGate, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockAcaciaFenceGate, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockFence, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockSpruceFence, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockBirchFence, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockCoralFan, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockStickyPiston, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockAcaciaFence, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockOakStairs, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockBirchStairs, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockSpruceStairs, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockJungleStairs, 5, 20);
        Registry.itemStick.setFlammability(Registry.blockRedstoneOre, 5, 5);
        Registry.itemStick.setFlammability(Registry.blockLog2, 5, 5);
        Registry.itemStick.setFlammability(Registry.blockFrostedIce, 30, 60);
        Registry.itemStick.setFlammability(Registry.blockLeaves2, 30, 60);
        Registry.itemStick.setFlammability(Registry.blockNetherWartBlock, 30, 20);
        Registry.itemStick.setFlammability(Registry.blockTorch2, 15, 100);
        Registry.itemStick.setFlammability(Registry.blockJackOLantern, 60, 100);
        Registry.itemStick.setFlammability(Registry.blockFlowerBush, 60, 100);
        Registry.itemStick.setFlammability(Registry.blockActivatorRail, 60, 100);
        Registry.itemStick.setFlammability(Registry.blockRose, 60, 100);
        Registry.itemStick.setFlammability(Registry.blockSoulSand, 60, 100);
        Registry.itemStick.setFlammability(Registry.blockDoubleSlab, 30, 60);
        Registry.itemStick.setFlammability(Registry.blockVine, 15, 100);
        Registry.itemStick.setFlammability(Registry.blockNetherFence, 5, 5);
        Registry.itemStick.setFlammability(Registry.blockHayBale, 60, 20);
        Registry.itemStick.setFlammability(Registry.blockPrismarine, 60, 20);
    }

    protected boolean isNearWater(World worldIn, BlockPos pos) {
        // Checks rain, not water blocks: at pos and its four horizontal neighbours, but not above
        // or below.
        return worldIn.isRainingAt(pos) || worldIn.isRainingAt(pos.west()) || worldIn.isRainingAt(pos.east()) || worldIn.isRainingAt(pos.north()) || worldIn.isRainingAt(pos.south());
    }

    @Override
    public boolean isDoubleSided() {
        return false;
    }

    @Override
    public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
        // No collision box, so entities pass through fire.
        return null;
    }

    private int getMaxNeighbourPower(World world, BlockPos pos) {
        // Unloaded areas and positions that are not air report 0, so fire never spreads into them.
        if (!world.isLoaded(pos) || !world.isAirBlock(pos)) {
            return 0;
        }
        int i = 0;
        Direction[] enumfacingArray = Direction.values();
        int n = enumfacingArray.length;
        int n2 = 0;
        while (n2 < n) {
            Direction enumfacing = enumfacingArray[n2];
            // Keeps the highest flammability among all six neighbours; e.g. neighbours of 5 and 60
            // give 60.
            i = Math.max(this.getFlammability(world.getBlockStateAt(pos.step(enumfacing)).getBlock()), i);
            ++n2;
        }
        return i;
    }

    @Override
    public boolean isSolid() {
        return false;
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        return this.getDefaultState().withProperty(age, meta);
    }

    public boolean isFlammable(WorldView blockAccess, BlockPos pos) {
        // Only flammability counts; a block registered with encouragement alone is not flammable
        // here.
        return this.getFlammability(blockAccess.getBlockStateAt(pos).getBlock()) > 0;
    }

    private int getEncouragement(Block blockIn) {
        Integer integer = this.encouragements.get(blockIn);
        return integer == null ? 0 : integer.intValue();
    }

    private void tryBurn(World worldIn, BlockPos pos, int chance, Random random, int fireAge) {
        // Encouragement is the number of hits out of `chance`: 60 against a chance of 300 burns 1
        // time in 5, and an unregistered block (0) never burns. chance must stay positive for
        // nextInt.
        int i = this.getEncouragement(worldIn.getBlockStateAt(pos).getBlock());
        if (random.nextInt(chance) < i) {
            BlockState2 iblockstate = worldIn.getBlockStateAt(pos);
            // The burned block turns into fire instead of air when nextInt(fireAge + 10) < 5 and
            // no rain falls there: 5 in 10 for an age-0 fire, only 5 in 25 at age 15. The new age
            // is one higher 1 time in 5 (nextInt(5) / 4) and is capped at 15.
            if (random.nextInt(fireAge + 10) < 5 && !worldIn.isRainingAt(pos)) {
                int j = fireAge + random.nextInt(5) / 4;
                if (j > 15) {
                    j = 15;
                }
                worldIn.setBlockState(pos, this.getDefaultState().withProperty(age, j), 3);
            } else {
                worldIn.setBlockToAir(pos);
            }
            // iblockstate was read before the block was replaced, so this still sees the original
            // block, which is cast to TntBlock and primed with explode set.
            if (iblockstate.getBlock() == Registry.blockTorch2) {
                ((TntBlock) Registry.blockTorch2).primeTnt(worldIn, pos, iblockstate.withProperty(TntBlock.explode, true));
            }
        }
    }

    @Override
    public boolean canPlaceBlockAt(World world, BlockPos pos) {
        // Supported by a solid top surface at pos.down() or by any flammable neighbour.
        return World.canBlockBeSupported(world, pos.down()) || this.hasFlammableNeighbour(world, pos);
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public MapColor getMapColor(BlockState2 state) {
        return MapColor.FIRE;
    }

    @Override
    public void onBlockAdded(World worldIn, BlockPos pos, BlockState2 state) {
        // In dimensions whose id is 0 or less, the fire first tries tryCreatePortal, and the rest
        // is skipped if that succeeds. Otherwise an unsupported fire is removed at once, and a
        // supported one schedules its first tick after tickRate plus 0..9, i.e. 30..39 ticks.
        if (worldIn.dimension.getDimensionId() > 0 || !Registry.itemTotem.tryCreatePortal(worldIn, pos)) {
            if (!World.canBlockBeSupported(worldIn, pos.down()) && !this.hasFlammableNeighbour(worldIn, pos)) {
                worldIn.setBlockToAir(pos);
            } else {
                worldIn.scheduleUpdate(pos, this, this.tickRate(worldIn) + worldIn.random.nextInt(10));
            }
        }
    }

    @Override
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random rand) {
        // When this game-rule boolean is false, the tick does nothing and schedules no new tick,
        // so the fire stops ageing and spreading.
        if (world.getGameRules().getBoolean(StringTableQ.strings[0x1ef & 0x25ff])) {
            if (!this.canPlaceBlockAt(world, pos)) {
                world.setBlockToAir(pos);
            }
            Block block1 = world.getBlockStateAt(pos.down()).getBlock();
            // A blockBrownMushroom at pos.down() makes the fire persistent, as does
            // blockBedrock in an EndProvider world. Rain then never puts it out and the
            // burn-out checks are skipped.
            boolean flag = block1 == Registry.blockBrownMushroom;
            if (world.dimension instanceof EndProvider && block1 == Registry.blockBedrock) {
                flag = true;
            }
            // Rain near a fire that is not persistent removes it before it ages.
            if (!flag && world.isRaining() && this.isNearWater(world, pos)) {
                world.setBlockToAir(pos);
            } else {
                int i1 = state.getValue(age);
                if (i1 < 15) {
                    // Age rises by 1 only when nextInt(3) is 2, one tick in three, and stops at
                    // 15.
                    state = state.withProperty(age, i1 + rand.nextInt(3) / 2);
                    world.setBlockState(pos, state, 4);
                }
                // Reschedules every 30..39 ticks. i1 is the age read before this rise, so
                // burn-out, burning and spread all use the old age.
                world.scheduleUpdate(pos, this, this.tickRate(world) + rand.nextInt(10));
                if (!flag) {
                    if (!this.hasFlammableNeighbour(world, pos)) {
                        // With nothing flammable around, the fire survives only while a supporting
                        // block lies below and its age is at most 3.
                        if (!World.canBlockBeSupported(world, pos.down()) || i1 > 3) {
                            world.setBlockToAir(pos);
                        }
                        return;
                    }
                    // A fully aged fire not resting on a flammable block at pos.down() dies one
                    // tick in four.
                    if (!this.isFlammable(world, pos.down()) && i1 == 15 && rand.nextInt(4) == 0) {
                        world.setBlockToAir(pos);
                        return;
                    }
                }
                // Humidity lowers each tryBurn denominator by 50 (300 to 250, 250 to 200), which
                // makes consuming more likely, and halves the spread chance below.
                boolean flag2 = world.isHighHumidityAt(pos);
                int j = 0;
                if (flag2) {
                    j = -50;
                }
                this.tryBurn(world, pos.east(), 300 + j, rand, i1);
                this.tryBurn(world, pos.west(), 300 + j, rand, i1);
                // Up and down use the smaller base of 250, so they burn more readily than the four
                // horizontal sides at 300.
                this.tryBurn(world, pos.down(), 250 + j, rand, i1);
                this.tryBurn(world, pos.up(), 250 + j, rand, i1);
                this.tryBurn(world, pos.north(), 300 + j, rand, i1);
                this.tryBurn(world, pos.south(), 300 + j, rand, i1);
                for (int k1 = -1; k1 <= 1; k1++) {
                    for (int i2 = -1; i2 <= 1; i2++) {
                        for (int j2 = -1; j2 <= 4; j2++) {
                            if (k1 != 0 || j2 != 0 || i2 != 0) {
                                // positions higher above the fire are less likely to catch
                                int k2 = 100;
                                // k2 is 100 for heights -1..1, then 200, 300 and 400 at 2, 3 and 4
                                // above.
                                if (j2 > 1) {
                                    k2 += (j2 - 1) * 100;
                                }
                                BlockPos blockpos1 = pos.offset(k1, j2, i2);
                                // Positive only for loaded air cells next to something flammable,
                                // so fire is only ever placed into air.
                                int l1 = this.getMaxNeighbourPower(world, blockpos1);
                                if (l1 > 0) {
                                    // Example: power 60, difficulty id 2, age 0 gives (60 + 40 +
                                    // 14) / 30 = 3, so a cell at the fire's level lights when
                                    // nextInt(100) <= 3, 4 times in 100. Humidity halves 3 to 1;
                                    // at age 15 it is 114 / 45 = 2.
                                    int spreadChance = (l1 + 40 + world.getDifficulty().getDifficultyId() * 7) / (i1 + 30);
                                    if (flag2) {
                                        spreadChance /= 2;
                                    }
                                    if (spreadChance > 0 && rand.nextInt(k2) <= spreadChance && (!world.isRaining() || !this.isNearWater(world, blockpos1))) {
                                        // The new fire copies this state with age i1, plus 1 one
                                        // time in five, capped at 15.
                                        int newAge = i1 + rand.nextInt(5) / 4;
                                        if (newAge > 15) {
                                            newAge = 15;
                                        }
                                        world.setBlockState(blockpos1, state.withProperty(age, newAge), 3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public BlockRenderType getRenderType() {
        return BlockRenderType.MODEL;
    }

    private boolean hasFlammableNeighbour(World worldIn, BlockPos pos) {
        // Returns true at the first of the six directions whose block has flammability above 0.
        Direction[] enumfacingArray = Direction.values();
        int n = enumfacingArray.length;
        int n2 = 0;
        while (n2 < n) {
            Direction enumfacing = enumfacingArray[n2];
            if (this.isFlammable(worldIn, pos.step(enumfacing))) {
                return true;
            }
            ++n2;
        }
        return false;
    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, age, north, east, south, west, upperFlame, parityHalf, parity);
    }

    @Override
    public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random rand) {
        // About one call in 24 plays a sound whose name comes from the string table.
        if (rand.nextInt(24) == 0) {
            world.playSound(pos.getX() + 0.5f, pos.getY() + 0.5f, pos.getZ() + 0.5f, StringTableQ.strings[0x21f0 & 0x4bf0], 1.0f + rand.nextFloat(), rand.nextFloat() * 0.7f + 0.3f, false);
        }
        // A fire with neither a supporting nor a flammable block below gets two smoke particles
        // per flammable face, placed within 0.1 of that face; e.g. west keeps x within 0.1 of the
        // block's low x edge. Flammability is read through Registry.itemStick.
        if (!World.canBlockBeSupported(world, pos.down()) && !Registry.itemStick.isFlammable(world, pos.down())) {
            if (Registry.itemStick.isFlammable(world, pos.west())) {
                int i = 0;
                while (i < 2) {
                    double d6 = (double)pos.getX() + rand.nextDouble() * (double)0.1f;
                    double d12 = (double)pos.getY() + rand.nextDouble();
                    double d18 = (double)pos.getZ() + rand.nextDouble();
                    world.spawnParticle(ParticleType.SMOKE, d6, d12, d18, 0.0, 0.0, 0.0, new int[0]);
                    ++i;
                }
            }
            if (Registry.itemStick.isFlammable(world, pos.east())) {
                int i = 0;
                while (i < 2) {
                    double d6 = (double)(pos.getX() + 1) - rand.nextDouble() * (double)0.1f;
                    double d12 = (double)pos.getY() + rand.nextDouble();
                    double d18 = (double)pos.getZ() + rand.nextDouble();
                    world.spawnParticle(ParticleType.SMOKE, d6, d12, d18, 0.0, 0.0, 0.0, new int[0]);
                    ++i;
                }
            }
            if (Registry.itemStick.isFlammable(world, pos.north())) {
                int i = 0;
                while (i < 2) {
                    double d6 = (double)pos.getX() + rand.nextDouble();
                    double d12 = (double)pos.getY() + rand.nextDouble();
                    double d18 = (double)pos.getZ() + rand.nextDouble() * (double)0.1f;
                    world.spawnParticle(ParticleType.SMOKE, d6, d12, d18, 0.0, 0.0, 0.0, new int[0]);
                    ++i;
                }
            }
            if (Registry.itemStick.isFlammable(world, pos.south())) {
                int i = 0;
                while (i < 2) {
                    double d6 = (double)pos.getX() + rand.nextDouble();
                    double d12 = (double)pos.getY() + rand.nextDouble();
                    double d18 = (double)(pos.getZ() + 1) - rand.nextDouble() * (double)0.1f;
                    world.spawnParticle(ParticleType.SMOKE, d6, d12, d18, 0.0, 0.0, 0.0, new int[0]);
                    ++i;
                }
            }
            if (Registry.itemStick.isFlammable(world, pos.up())) {
                int i = 0;
                while (i < 2) {
                    double d6 = (double)pos.getX() + rand.nextDouble();
                    double d12 = (double)(pos.getY() + 1) - rand.nextDouble() * (double)0.1f;
                    double d18 = (double)pos.getZ() + rand.nextDouble();
                    world.spawnParticle(ParticleType.SMOKE, d6, d12, d18, 0.0, 0.0, 0.0, new int[0]);
                    ++i;
                }
            }
        } else {
            // A fire on a supporting or flammable floor gets three particles with y in the upper
            // half of the block.
            int i = 0;
            while (i < 3) {
                double d6 = (double)pos.getX() + rand.nextDouble();
                double d12 = (double)pos.getY() + rand.nextDouble() * 0.5 + 0.5;
                double d18 = (double)pos.getZ() + rand.nextDouble();
                world.spawnParticle(ParticleType.SMOKE, d6, d12, d18, 0.0, 0.0, 0.0, new int[0]);
                ++i;
            }
        }
    }

    public void setFlammability(Block blockIn, int heightFlammability, int blockFlammability) {
        // The first value is what getFlammability returns and the second what getEncouragement
        // returns.
        this.flammability.put(blockIn, heightFlammability);
        this.encouragements.put(blockIn, blockFlammability);
    }

    @Override
    public BlockState2 getActualState(BlockState2 blockState, WorldView blockAccess, BlockPos pos) {
        int k = pos.getX();
        int i1 = pos.getY();
        int k1 = pos.getZ();
        // Shape flags are filled in only for a fire with neither a supporting nor a flammable
        // block below. Any other fire returns the default state, so its actual state carries age 0
        // whatever is stored.
        if (!World.canBlockBeSupported(blockAccess, pos.down()) && !Registry.itemStick.isFlammable(blockAccess, pos.down())) {
            int j2 = 0;
            // parity is the low bit of x+y+z and parityHalf that of the halved coordinates; e.g.
            // (3,4,5): 12 is even so parity is false, 1+2+2 = 5 is odd so parityHalf is true.
            boolean flag = (k + i1 + k1 & 1) == 1;
            boolean flag1 = (k / 2 + i1 / 2 + k1 / 2 & 1) == 1;
            if (this.isFlammable(blockAccess, pos.up())) {
                // upperFlame is 1 or 2 by parity when pos.up() is flammable, else 0.
                j2 = flag ? 1 : 2;
            }
            return blockState.withProperty(north, this.isFlammable(blockAccess, pos.north())).withProperty(east, this.isFlammable(blockAccess, pos.east())).withProperty(south, this.isFlammable(blockAccess, pos.south())).withProperty(west, this.isFlammable(blockAccess, pos.west())).withProperty(upperFlame, j2).withProperty(parityHalf, flag1).withProperty(parity, flag);
        }
        return this.getDefaultState();
    }

    protected FireBlock() {
        super(Material.AIR_DECOR);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(age, 0).withProperty(parityHalf, false).withProperty(parity, false).withProperty(north, false).withProperty(east, false).withProperty(south, false).withProperty(west, false).withProperty(upperFlame, 0));
        this.setTickRandomly(true);
    }

    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
        // Same support rule as canPlaceBlockAt; a fire that loses support is removed at once
        // instead of at its next tick.
        if (!(World.canBlockBeSupported(world, pos.down()) || this.hasFlammableNeighbour(world, pos))) {
            world.setBlockToAir(pos);
        }
    }

    private int getFlammability(Block blockIn) {
        Integer integer = this.flammability.get(blockIn);
        return integer == null ? 0 : integer;
    }

    @Override
    public int tickRate(World world) {
        // Base delay; onBlockAdded and updateTick add 0..9 random ticks on top, for 30..39.
        return 30;
    }
}
