package unnamed;

/**
 * Makes a daylight sensor measure the light once a second (every 20 ticks) on the server.
 */
public class DaylightSensorTileEntity extends TileEntity implements Tickable
{
    @Override
    public void tick()
    {
        if (this.world != null && !this.world.isRemote && this.world.getTotalWorldTime() % 20L == 0L)
        {
            Block block = this.getBlockState();

            if (block instanceof DaylightSensorBlock)
            {
                ((DaylightSensorBlock)block).updatePower(this.world, this.pos);
            }
        }
    }
}
