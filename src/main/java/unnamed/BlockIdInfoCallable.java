/*
 * Formats a SaveState's saveVersion together with a short description, which call returns as text.
 */
package unnamed;

import java.util.concurrent.Callable;

class BlockIdInfoCallable implements Callable
{
/** Reference to the SaveState object. */
final SaveState owner;

public String toText()
{
    // Default description, kept when the save version matches neither case below.
    String desc = DialogMessages.strings[0x23DF & 0x25F];

    // A Throwable raised inside the switch is swallowed, and desc keeps its default.
    try
    {
        switch (owner.saveVersion)
        {
            case 19132:
                desc = DialogMessages.strings[0x4360 & 0x167C];
                break;

            case 19133:
                desc = DialogMessages.strings[0x4369 & ~0x590C];
                break;
        }
    }
    catch (Throwable ignored)
    {
    	;
    }
    // saveVersion is read again here, outside the try.
    return String.format(DialogMessages.strings[0x4A66 & 0x36A], new Object[] {Integer.valueOf(owner.saveVersion), desc});
}

BlockIdInfoCallable(SaveState owner)
{
    this.owner = owner;
}

@Override
public Object call()
{
    return this.toText();
}
}
