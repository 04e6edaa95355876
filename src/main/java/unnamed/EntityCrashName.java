/*
 * Callable that returns the owner entity's name, worked out by describe at call time.
 */
package unnamed;

import java.util.concurrent.Callable;

class EntityCrashName implements Callable
{
    final Entity owner;

    public Object call()
    {
        return this.describe();
    }

    EntityCrashName(Entity entityIn)
    {
        this.owner = entityIn;
    }

    public String describe()
    {
        return this.owner.getName();
    }
}
