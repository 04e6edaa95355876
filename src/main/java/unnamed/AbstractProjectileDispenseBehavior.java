/*
 * Dispenses by having the subclass create a projectile at the dispense position. The projectile is
 * fired along the facing stored in the source's data value, spawned, and one item is taken from
 * the stack. Subclasses can tune the two values passed to shoot through getInaccuracy and
 * getVelocity.
 */
package unnamed;

public abstract class AbstractProjectileDispenseBehavior extends ProjectileDispenseBehavior
{
    /**
     * Return the projectile entity spawned by this dispense behavior.
     */
    protected abstract IProjectile createProjectile(World worldIn, PositionProvider position);

    protected float getInaccuracy()
    {
        return 6.0F;
    }

    protected float getVelocity()
    {
        return 1.1F;
    }

    protected void playSound(DispenseSource source)
    {
        // Plays event 1002 where the base class plays 1000.
        source.getWorld().playEvent(1002, source.getPos(), 0);
    }

    public ItemStack dispenseStack(DispenseSource source, ItemStack stack)
    {
        World world = source.getWorld();
        PositionProvider iposition = BlockChest.getPositionProvider(source);
        Direction enumfacing = BlockChest.getFacingFromMeta(source.getDataValue());
        IProjectile iprojectile = this.createProjectile(world, iposition);
        // The extra 0.1 on the vertical component lifts horizontal shots slightly.
        iprojectile.shoot((double)enumfacing.getXOffset(), (double)(enumfacing.getYOffset() + 0.1F), (double)enumfacing.getZOffset(), this.getVelocity(), this.getInaccuracy());
        world.spawnEntity((Entity)iprojectile);
        // The original stack is shrunk in place and returned as the remainder.
        stack.splitStack(1);
        return stack;
    }
}
