package unnamed;

import java.util.concurrent.Callable;

class MemoryUsageCallable implements Callable
{
    /** Reference to the SaveState object. */
    final SaveState owner;

    @Override
    public Object call()
    {
        return this.toText();
    }
    MemoryUsageCallable(SaveState owner)
    {
        this.owner = owner;
    }
    public String toText()
    {
        // The format string takes the total time first and the day time second, both as Long.
        return String.format(DialogMessages.strings[0x7FF & 0x1A63], new Object[] { Long.valueOf(owner.getWorldTime()), Long.valueOf(owner.getDayTime())});
    }

}
