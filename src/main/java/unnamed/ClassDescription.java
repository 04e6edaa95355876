/*
 * Describes a block for a crash report on call: formats the slot, the block's description id and
 * its class name, and if any of that throws, falls back to a fixed prefix followed by the slot.
 */
package unnamed;

import java.util.concurrent.Callable;

final class ClassDescription implements Callable
{
    final int slot;
    final Block target;

    public String describeTarget()
    {
        try
        {
            return String.format(StringTableQ.strings[0x37d & 0x385d], new Object[] {Integer.valueOf(this.slot), this.target.getDescriptionId(), this.target.getClass().getCanonicalName()});
        }
        catch (Throwable error)
        {
            return StringTableQ.strings[~0x6fa1 & 0x63de] + this.slot;
        }
    }

    ClassDescription(int slot, Block target)
    {
        this.slot = slot;
        this.target = target;
    }

    @Override
    public Object call()
    {
        return this.describeTarget();
    }
}
