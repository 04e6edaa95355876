/*
 * Callable for crash details that returns the string form of the entity the owner is riding, read
 * at call time.
 */
package unnamed;

import java.util.concurrent.Callable;

class EntityCrashData implements Callable
{
    final Entity owner;

    EntityCrashData(Entity entityIn)
    {
        this.owner = entityIn;
    }

    public Object call()
    {
        return this.describe();
    }

    public String describe()
    {
        return this.owner.ridingEntity.toString();
    }
}
