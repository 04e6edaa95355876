/*
 * Supplies crash-report text for the state id of the block state at a tile entity's position,
 * computed only when call runs.
 */
package unnamed;

import java.util.concurrent.Callable;

class MetadataCallable implements Callable
{
    final TileEntity tileEntity;

    MetadataCallable(TileEntity tileEntity)
    {
        this.tileEntity = tileEntity;
    }

    @Override
    public Object call()
    {
        return this.getMetadataInfo();
    }

    public String getMetadataInfo()
    {
        BlockState2 state = this.tileEntity.world.getBlockState(this.tileEntity.pos);
        int stateId = state.getBlock().getStateId(state);

        if (stateId < 0)
        {
            // A negative id is reported alone between two fixed strings and skips the binary form.
            return StringTableQ.strings[~0x6fa8 & 0x1d7] + stateId + StringTableQ.strings[0x475e & 0x878];
        }

        // Otherwise the id is shown in decimal and as the format-and-replace result of its binary
        // digits; id 5 has the binary digits 101.
        String binary = String.format(StringTableQ.strings[0x27db & 0x505d], new Object[] {Integer.toBinaryString(stateId)}).replace(StringTableQ.strings[~0x1685 & 0x25f], StringTableQ.strings[0x1a5f & ~0x7ea4]);
        return String.format(StringTableQ.strings[0x105c & ~0x7e83], new Object[] {Integer.valueOf(stateId), binary});
    }
}
