/*
 * Defers reading whether the ItemStack is full 3D until call() runs; call() forwards to
 * describe(), which turns the boolean into "true" or "false".
 */
package unnamed;

import java.util.concurrent.Callable;

class CrashDetailFull3D implements Callable
{
    final ItemStack entity;
    final EntityCrashDetails owner;

    CrashDetailFull3D(EntityCrashDetails owner, ItemStack entity)
    {
        this.owner = owner;
        this.entity = entity;
    }

    public String describe()
    {
        return String.valueOf(entity.isFull3D());
    }

    @Override
    public Object call()
    {
        return describe();
    }
}
