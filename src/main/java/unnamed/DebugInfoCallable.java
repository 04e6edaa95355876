package unnamed;

import java.util.concurrent.Callable;

class DebugInfoCallable implements Callable
{
    /** Reference to the SaveState object. */
    final SaveState owner;
    public String toText()
    {
        // Argument order must match the format string: chunk count, chunk label, loaded count,
        // debug flag.
        return String.format(DialogMessages.strings[0x1A66 & 0x766], new Object[] {Integer.valueOf(owner.chunkStats.getChunkCount()), owner.chunkStats.getChunkLabel(), Integer.valueOf(owner.chunkStats.getLoadedCount()), Boolean.valueOf(owner.debugMode)});
    }

    DebugInfoCallable(SaveState owner)
    {
        this.owner = owner;
    }

    @Override
    public Object call()
    {
        return this.toText();
    }

}
