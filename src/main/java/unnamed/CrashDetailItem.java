/*
 * Defers reading the ItemStack's item until call() runs; describe() converts it with
 * String.valueOf, so a missing item yields the text "null" instead of throwing.
 */
package unnamed;

import java.util.concurrent.Callable;

class CrashDetailItem implements Callable
{
    public String describe()
    {
        return String.valueOf(entity.getItem());
    }

    @Override
    public Object call()
    {
        return describe();
    }

    final ItemStack entity;
    final EntityCrashDetails owner;

    CrashDetailItem(EntityCrashDetails owner, ItemStack entity)
    {
        this.owner = owner;
        this.entity = entity;
    }
}
