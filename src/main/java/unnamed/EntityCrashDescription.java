/*
 * Callable for crash details that joins the owner's registered entity name and its class's
 * canonical name with table strings.
 */
package unnamed;

import java.util.concurrent.Callable;

class EntityCrashDescription implements Callable
{
    final Entity owner;

    public Object call()
    {
        return this.describe();
    }

    EntityCrashDescription(Entity entityIn)
    {
        this.owner = entityIn;
    }

    public String describe()
    {
        return EntityRegistry.getNameOf(this.owner) + StringTableQ.strings[0x57 & 0x807] + this.owner.getClass().getCanonicalName() + StringTableQ.strings[0x979 & 0x26d8];
    }
}
