/*
 * Refreshes the beam of a BeaconBlockEntity at a position found by its parent ScanTask, then
 * queues a block event for it, using the parent's world.
 */
package unnamed;

class SettleTask implements Runnable {
    final BlockPos pos;
    final ScanTask parent;
    
    public void run() {
        TileEntity tileEntity = parent.world.getBlockEntityAt(pos);
        if (tileEntity instanceof BeaconBlockEntity) {
            ((BeaconBlockEntity) tileEntity).updateBeam();
            parent.world.addBlockEvent(pos, Registry.blockBeacon, 1, 0);
        }
    }
    
    SettleTask(ScanTask parent, BlockPos pos) {
        this.parent = parent;
        this.pos = pos;
    }
}
