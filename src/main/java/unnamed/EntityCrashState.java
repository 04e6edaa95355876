/*
 * Callable for crash details that returns the string form of the owner's rider entity, read at
 * call time.
 */
package unnamed;

import java.util.concurrent.Callable;

class EntityCrashState implements Callable
{
    final Entity owner;

    EntityCrashState(Entity entityIn)
    {
        this.owner = entityIn;
    }

    public String describe()
    {
        return this.owner.riderEntity.toString();
    }

    public Object call()
    {
        return this.describe();
    }
}
