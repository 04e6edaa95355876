/*
 * Fire-material variant ticks randomly and, when a game rule read from a string table is on,
 * places Registry.itemStick's default state in nearby air cells that are up to two steps higher or
 * on top of a tool-requiring cell. On any neighbour change, unless tryHarvest succeeds, the block
 * replaces itself with the block from getChestForMaterial, keeping AGE and scheduling that block's
 * tick.
 */
package unnamed;

import java.util.Random;

public class SpreadingBlock extends CropBlock2 {
    protected SpreadingBlock(Material material) {
        super(material);
        // Random ticking is switched on only for FIRE, matching the material check at the top of
        // updateTick.
        this.setTickRandomly(false);
        if (material == Material.FIRE) {
            this.setTickRandomly(true);
        }
    }

    private void replaceAndNotify(World world, BlockPos pos, BlockState2 state) {
        RedstoneWire dustBlock = getChestForMaterial(this.material);
        // AGE is copied so the replacement keeps this block's value; flag 2 is passed to
        // setBlockState, and the scheduled update makes the new block tick after this block's
        // tickRate.
        world.setBlockState(pos, dustBlock.getDefaultState().withProperty(AGE, state.getValue(AGE)), 2);
        world.scheduleUpdate(pos, dustBlock, this.tickRate(world));
    }
    protected boolean hasSolidNeighbour(World law, BlockPos pos) {
        Direction[] dir = Direction.values();
        for (Direction direction : dir) {
            if (this.isSolidAt(law, pos.step(direction))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random rand) {
        if(this.material == Material.FIRE){
            if(world.getGameRules().getBoolean(StringTableQ.strings[0xdef & 0x1ef])) {
                // i is 0, 1 or 2. With 0 the same-height branch runs; otherwise the walk climbs i
                // cells, each one up and at most one sideways on x and z, e.g. i = 2 checks
                // pos+(dx,1,dz) and then that cell plus (dx',1,dz').
                int i = rand.nextInt(3);
                if (i > 0) {
                    BlockPos blockpos1 = pos;
                    for (int j = 0; j < i; ++j) {
                        blockpos1 = blockpos1.offset(rand.nextInt(3) - 1, 1, rand.nextInt(3) - 1);
                        Block block = world.getBlockStateAt(blockpos1).getBlock();
                        if (block.material == Material.AIR) {
                            if (this.hasSolidNeighbour(world, blockpos1)) {
                                world.setBlockState(blockpos1, Registry.itemStick.getDefaultState());
                                // Only the first air cell that has a tool-requiring neighbour is
                                // filled.
                                return;
                            }
                        } else if (block.material.isSolid()) {
                            return;
                        }
                    }
                } else {
                    // Otherwise, three tries at the same height place on the top of a
                    // tool-requiring cell when the cell above is air.
                    for (int j2 = 0; j2 < 3; ++j2) {
                        PackedVec3 blockpos2 = pos.offset(rand.nextInt(3) - 1, 0, rand.nextInt(3) - 1);
                        if (world.isAirBlock(blockpos2.up()) && this.isSolidAt(world, blockpos2)) {
                            world.setBlockState(blockpos2.up(), Registry.itemStick.getDefaultState());
                        }
                    }
                }
            }
        }
    }
    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighbor)
    {
        if (!this.tryHarvest(world, pos, state))
        {
            this.replaceAndNotify(world, pos, state);
        }
    }
    /**
     * Here solid means the material requires a tool, which differs from world.isAirBlock.
     */
    private boolean isSolidAt(World world, PackedVec3 pos) {
        return world.getBlockStateAt(pos).getBlock().getMaterial().getRequiresTool();
    }
}
