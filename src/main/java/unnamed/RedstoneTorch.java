/*
 * Keeps a block in step with whether its position is powered, acting only when world.isRemote is
 * false. Gaining power switches an unlit instance to blockLitRedstoneLamp at once. Losing power
 * only schedules a 4-tick update, after which updateTick switches to blockRedstoneLamp if power is
 * still absent. onBlockAdded applies both changes immediately, and drops, pick item and stacked
 * form all use blockRedstoneLamp.
 */
package unnamed;

import java.util.Random;

/**
 * Lit and unlit instances are separate blocks; a change swaps in the blockRedstoneLamp or
 * blockLitRedstoneLamp default state.
 */
public class RedstoneTorch extends Block {

    /**
     * Fixed per instance; when true the constructor also sets hardness 1.0.
     */
    private final boolean lit;

    @Override
    protected ItemStack createStackedBlock(BlockState2 state) {
        return new ItemStack(Registry.blockRedstoneLamp);
    }

    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
        if (!world.isRemote) {
            if (this.lit && !world.isBlockPowered(pos)) {
                // Delaying the switch off means a short loss of power is ignored if power is back
                // by the time updateTick rechecks.
                world.scheduleUpdate(pos, this, 4);
            } else if (!this.lit && world.isBlockPowered(pos)) {
                world.setBlockState(pos, Registry.blockLitRedstoneLamp.getDefaultState(), 2);
            }
        }
    }


    @Override
    public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
        if (!world.isRemote) {
            if (this.lit && !world.isBlockPowered(pos)) {
                world.setBlockState(pos, Registry.blockRedstoneLamp.getDefaultState(), 2);
            } else if (!this.lit && world.isBlockPowered(pos)) {
                world.setBlockState(pos, Registry.blockLitRedstoneLamp.getDefaultState(), 2);
            }
        }
    }

    @Override
    public Item getItemDropped(BlockState2 state, Random rand, int fortune) {
        return Item.getByKey(Registry.blockRedstoneLamp);
    }

    @Override
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random rand) {
        if (!world.isRemote && this.lit && !world.isBlockPowered(pos)) {
            world.setBlockState(pos, Registry.blockRedstoneLamp.getDefaultState(), 2);
        }
    }

    @Override
    public Item getPickItem(World world, BlockPos pos) {
        return Item.getByKey(Registry.blockRedstoneLamp);
    }

    public RedstoneTorch(boolean litIn) {
        super(Material.INVISIBLE);
        this.lit = litIn;

        if (litIn) {
            this.setHardness(1.0f);
        }
    }

}
