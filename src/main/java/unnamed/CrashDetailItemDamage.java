/*
 * Defers reading the ItemStack's damage value until call() runs; call() forwards to describe(),
 * which returns it as decimal text, so a damage of 3 becomes "3".
 */
package unnamed;

import java.util.concurrent.Callable;

class CrashDetailItemDamage implements Callable
{
    public String describe()
    {
        return String.valueOf(entity.getItemDamage());
    }

    @Override
    public Object call()
    {
        return describe();
    }

    final EntityCrashDetails owner;
    final ItemStack entity;

    CrashDetailItemDamage(EntityCrashDetails owner, ItemStack entity)
    {
        this.owner = owner;
        this.entity = entity;
    }
}
