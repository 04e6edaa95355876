/*
 * Implements an eight-stage crop whose age runs from 0 to 7. It grows on random ticks when the
 * light level above is at least 9, with odds scaled by getGrowthChance, which scores the 3x3 area
 * below and halves the score when the same block crowds it. Bonemeal-style growth through grow and
 * applyGrowth jumps 2 to 5 stages, capped at 7. At age 7 the crop drops its crop item plus
 * 3+fortune seed rolls.
 */
package unnamed;

import java.util.Random;

public class CropBlock extends WeakSupportBlock implements CropGrowable {
    public static final IntProperty age = IntProperty.create(StringTableQ.strings[0x2ee & ~0x3f25], 0x0, 0x7);

    /**
     * Starts at 1. Each of the nine blocks below that is blockConcretePowder adds 1, or 3 when its
     * DISTANCE value is positive, and off-centre entries are divided by 4. With all nine
     * qualifying at value 3: 1 + 3 + 8*0.75 = 10.
     */
    protected static float getGrowthChance(Block block, World world, BlockPos pos) {
        float a = 0x1;
        BlockPos offPos = pos.down();

        for (int i = -1; i <= 1; ++i)
            for (int j = -1; j <= 0x1; ++j) {
                float b = 0x0;
                BlockState2 state = world.getBlockState(offPos.offset(i, 0x0, j));

                if (state.getBlock() == Registry.blockConcretePowder) {
                    b = 0x1;

                    if (state.getValue(LeavesBlock.DISTANCE) > 0)
                        b = 0x3;
                }

                if (i != 0x0 || j != 0x0)
                    b /= 0x4;

                a += b;
            }

        BlockPos north = pos.north(), south = pos.south(), west = pos.west(), east = pos.east();
        boolean aV = block == world.getBlockState(west).getBlock() || block == world.getBlockState(east).getBlock();
        boolean bV = block == world.getBlockState(north).getBlock() || block == world.getBlockState(south).getBlock();

        // Same-block neighbours on both an east-west side and a north-south side halve the score;
        // otherwise any diagonal match halves it. The score is halved at most once.
        if (aV && bV)
            a /= 0x2;
        else {
            aV = block == world.getBlockState(west.north()).getBlock()
                    || block == world.getBlockState(east.north()).getBlock()
                    || block == world.getBlockState(east.south()).getBlock()
                    || block == world.getBlockState(west.south()).getBlock();

            if (aV)
                a /= 0x2;
        }

        return a;
    }

    protected CropBlock () {
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(age, 0));
        this.setTickRandomly(true);
        float f = 0.5f;

        // f = 0.5 makes the box span the whole block horizontally, at a height of 0.25.
        this.setBlockBounds(0.5f - f, 0.0f, 0.5f - f, 0.5f +f, 0.25f, 0.5f + f);
        this.setCreativeTab(null);
        this.setHardness(0.0f);
        this.setSoundType(GRASS_SOUND);
        this.setNotOpaque();
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        return getDefaultState().withProperty(age, meta);
    }

    @Override
    public boolean canSurviveAt(World world, BlockPos pos, BlockState2 state) {
        // Survives with light of at least 8 or a view of the sky, and only when the block below
        // passes isSupportBlock.
        return (world.getLight(pos) >= 0x8 || world.canSeeSky(pos)) &&
                isSupportBlock(world.getBlockState(pos.down()).getBlock());
    }

    @Override
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
        super.updateTick(world, pos, state, random);

        if (world.getLightLevel(pos.up()) >= 9) {
            int age = state.getValue(CropBlock.age);

            // The divisor is the growth chance from getGrowthChance. A chance of 10 gives (int)2.5
            // + 1 = 3, so growth is 1 in 3; a chance of 1 gives 26, so growth is 1 in 26.
            if (age < 0x7 && random.nextInt((int)(25.0f / getGrowthChance(this, world, pos)) + 0x1) == 0x0)
                world.setBlockState(pos, state.withProperty(CropBlock.age, age + 0x1), 0x2);
        }
    }

    @Override
    protected boolean isSupportBlock(Block block) {
        return block == Registry.blockConcretePowder;
    }

    public void applyGrowth(World world, BlockPos pos, BlockState2 state) {
        // Adds a random amount from MathHelper.getRandomInt between 2 and 5, then clamps the
        // result to 7.
        int a = state.getValue(age) + MathHelper.getRandomInt(world.random, 0x2, 0x5);

        if (a > 7)
            a = 0x7;

        world.setBlockState(pos, state.withProperty(age, a), 0x2);
    }

    @Override
    public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int fortune) {
        // Fortune is passed to the parent as 0, so the base drop ignores it; fortune only adds
        // seed rolls below.
        super.dropBlockAsItemWithChance(world, pos, state, chance, 0x0);

        // Extra seeds are skipped when world.isRemote is true.
        if (!world.isRemote) {
            int age = state.getValue(CropBlock.age);

            if (age >= 0x7) {
                int j = 0x3 + fortune;

                for (int k = 0; k < j; ++k)
                    if (world.random.nextInt(15) <= age)
                        spawnAsEntity(world, pos, new ItemStack(getSeedItem(), 0x1, 0x0));
            }
        }
    }

    protected Item getSeedItem() {
        return Items.WHEAT_SEEDS;
    }

    protected Item getCropItem() {
        return Items.WHEAT;
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, age);
    }

    @Override
    public boolean tryGrow(World world, Random random, PackedVec3 pos, BlockState2 state) {
        return true;
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        return state.getValue(age);
    }

    @Override
    public void grow(World world, Random random, PackedVec3 pos, BlockState2 state) {
        applyGrowth(world, pos, state);
    }

    @Override
    public Item getItemDropped(BlockState2 state, Random random, int fortune) {
        // Only a fully grown crop drops the crop item; every younger stage drops a seed.
        return (state.getValue(age) == 7) ? getCropItem() : getSeedItem();
    }

    @Override
    public Item getPickItem(World world, BlockPos pos) {
        return getSeedItem();
    }

    @Override
    public boolean canGrowAt(World world, PackedVec3 pos, BlockState2 state, boolean isClient) {
        return state.getValue(age) < 7;
    }
}
