/*
 * Keeps a comparator's output signal across saves. saveToNbt writes it under one key and load
 * reads it back, each after the base tile data. The setter stores any int without a range check.
 */
package unnamed;

/**
 * Holds a comparator's output signal, which its block state cannot store.
 */
public class ComparatorTileEntity extends TileEntity
{
    private int outputSignal;

    @Override
    public void saveToNbt(CompoundTag tag)
    {
        super.saveToNbt(tag);
        tag.putInt(DialogMessages.strings[0x34c], this.outputSignal);
    }

    @Override
    public void load(CompoundTag tag)
    {
        super.load(tag);
        this.outputSignal = tag.getInt(DialogMessages.strings[0x34c]);
    }

    public int getOutputSignal()
    {
        return this.outputSignal;
    }

    public void setOutputSignal(int outputSignal)
    {
        this.outputSignal = outputSignal;
    }
}
