package unnamed;

/**
 * Dispenser view with double coordinates from getX, getY and getZ, plus block coordinates from
 * getPos.
 */
public interface DispenseSource extends LocationSource
{
    /**
     * Returns the value stored on the BlockDispenser's metadata.
     */
    int getDataValue();

    double getX();

    <T extends TileEntity> T getBlockEntity();

    double getY();

    double getZ();

    /**
     * Returns a BlockPos representing the source's position.
     */
    BlockPos getPos();
}
