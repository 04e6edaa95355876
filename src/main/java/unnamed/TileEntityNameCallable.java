/*
 * Supplies crash-report text joining the tile's registered id, a separator string and its
 * canonical class name; an unregistered class shows as null.
 */
package unnamed;

import java.util.concurrent.Callable;

class TileEntityNameCallable implements Callable
{
    final TileEntity tileEntity;

    TileEntityNameCallable(TileEntity tileEntity)
    {
        this.tileEntity = tileEntity;
    }

    @Override
    public Object call()
    {
        return this.getName();
    }

    public String getName()
    {
        return TileEntity.classToName.get(this.tileEntity.getClass()) + StringTableQ.strings[0xd6f & 0x506f] + this.tileEntity.getClass().getCanonicalName();
    }
}
