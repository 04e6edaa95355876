package unnamed;

import java.util.concurrent.Callable;

class FlagsInfoCallable implements Callable
{
/** Reference to the SaveState object. */
final SaveState owner;
FlagsInfoCallable(SaveState owner)
{
    this.owner = owner;
}

public String toText()
{
    // The format string takes rain time, raining, thunder time and thundering, in that order.
    return String.format(DialogMessages.strings[0x53DE & 0x65E], new Object[] {Integer.valueOf(owner.getRainTime()), Boolean.valueOf(owner.isRaining()), Integer.valueOf(owner.thunderTime), Boolean.valueOf(owner.isThundering())});
}

@Override
public Object call()
{
    return this.toText();
}
}
