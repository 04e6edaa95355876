/*
 * Walks down the column below pos from y-1 to 0 while the chunk can see the sky there, and submits
 * a SettleTask to the world, cast to ServerWorld, for each beacon block found.
 */
package unnamed;

final class ScanTask implements Runnable {
    final World world;
    final BlockPos pos;
    
    public void run() {
        Chunk chunk = world.getChunkFromBlockCoords(pos);
        
        for (int i = pos.getY() - 1; i >= 0; --i) {
            BlockPos pos = new BlockPos(this.pos.getX(), i, this.pos.getZ());
            
            // The walk stops at the first position without sky access, so beacons under cover are
            // not reached.
            if (!chunk.canSeeSky(pos)) {
                break;
            }
            
            if (world.getBlockState(pos).getBlock() == Registry.blockBeacon) {
                ((ServerWorld) world).submit(new SettleTask(this, pos));
            }
        }
    }
    
    ScanTask(World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }
}
