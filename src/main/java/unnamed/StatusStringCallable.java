/*
 * Returns owner.getLastPlayed() as text through call, reading it each time call runs rather than
 * at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

class StatusStringCallable implements Callable
{
    /** Reference to the SaveState object. */
    final SaveState owner;

    @Override
    public Object call()
    {
        return this.toText();
    }
    StatusStringCallable(SaveState owner)
    {
        this.owner = owner;
    }
    public String toText()
    {
        return String.valueOf(owner.getLastPlayed());
    }

}
