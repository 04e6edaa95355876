/*
 * Defers reading the ItemStack's tag compound until call() runs; describe() uses String.valueOf,
 * so a stack without a tag reports "null" instead of failing.
 */
package unnamed;

import java.util.concurrent.Callable;

class CrashDetailTagCompound implements Callable
{
    final EntityCrashDetails owner;

    public String describe()
    {
        return String.valueOf(entity.getTagCompound());
    }

    CrashDetailTagCompound(EntityCrashDetails owner, ItemStack entity)
    {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public Object call()
    {
        return describe();
    }

    final ItemStack entity;
}
