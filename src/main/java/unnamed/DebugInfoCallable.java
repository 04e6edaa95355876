package unnamed;

import java.util.concurrent.Callable;

class DebugInfoCallable implements Callable
{
    /** Reference to the SaveState object. */
    final SaveState owner;
    public String toText()
    {
        // Argument order must match the format string: terrain type index, name, tier,
        // map features flag.
        return String.format(DialogMessages.strings[0x1A66 & 0x766], new Object[] {Integer.valueOf(owner.worldType.getIndex()), owner.worldType.getName(), Integer.valueOf(owner.worldType.getTier()), Boolean.valueOf(owner.mapFeatures)});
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
