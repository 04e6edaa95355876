package unnamed;

import java.util.concurrent.Callable;

class CounterCallable implements Callable
{
/** Reference to the SaveState object. */
final SaveState owner;

/**
 * Reads owner.customDataVersion when called, not when constructed.
 */
public String toText()
{
    return String.valueOf(owner.customDataVersion);
}

CounterCallable(SaveState owner)
{
    this.owner = owner;
}

@Override
public Object call()
{
    return this.toText();
}
}
