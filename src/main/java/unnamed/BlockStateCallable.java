/*
 * Supplies crash-report text for the block at a tile entity's position, giving its numeric id with
 * the block's description id and class name, computed only when call runs.
 */
package unnamed;

import java.util.concurrent.Callable;

class BlockStateCallable implements Callable
{
    final TileEntity tileEntity;

    BlockStateCallable(TileEntity tileEntity)
    {
        this.tileEntity = tileEntity;
    }

    @Override
    public Object call()
    {
        return this.getBlockStateInfo();
    }

    public String getBlockStateInfo()
    {
        int blockId = Block.getIdFromBlock(this.tileEntity.world.getBlockState(this.tileEntity.pos).getBlock());

        try
        {
            return String.format(StringTableQ.strings[0x2d7d & 0x125f], new Object[] {Integer.valueOf(blockId), Block.getById(blockId).getDescriptionId(), Block.getById(blockId).getClass().getCanonicalName()});
        }
        catch (Throwable throwable)
        {
            // Any failure during lookup or formatting falls back to a fixed prefix plus the bare
            // id.
            return StringTableQ.strings[0x97e & 0x205e] + blockId;
        }
    }
}
