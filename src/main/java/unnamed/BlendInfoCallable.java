package unnamed;

import java.util.concurrent.Callable;

class BlendInfoCallable implements Callable
{
    /** Reference to the SaveState object. */
    final SaveState owner;

    public String toText()
    {
        // Reads name and count from owner.source, so source must be non-null whenever this is
        // called.
        return String.format(DialogMessages.strings[0x359 & ~0x5122], new Object[] {owner.source.getName(), Integer.valueOf(owner.source.getCount()), Boolean.valueOf(owner.blendEnabled), Boolean.valueOf(owner.blendAlt)});
    }
    BlendInfoCallable(SaveState owner)
    {
        this.owner = owner;
    }

    @Override
    public Object call()
    {
        return this.toText();
    }
}
