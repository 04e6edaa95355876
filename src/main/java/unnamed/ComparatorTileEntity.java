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
        tag.putInt("OutputSignal", this.outputSignal);
    }

    @Override
    public void load(CompoundTag tag)
    {
        super.load(tag);
        this.outputSignal = tag.getInt("OutputSignal");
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
