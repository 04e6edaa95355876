package unnamed;

import java.util.concurrent.Callable;

class BlendInfoCallable implements Callable
{
    /** Reference to the SaveState object. */
    final SaveState owner;

    public String toText()
    {
        // Reads name and id from the owner's game type, so it must be non-null whenever this is
        // called.
        return String.format(DialogMessages.strings[0x359 & ~0x5122], new Object[] {owner.getGameType().getName(), Integer.valueOf(owner.getGameType().getId()), Boolean.valueOf(owner.isHardcore()), Boolean.valueOf(owner.areCommandsAllowed())});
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
