/*
 * Default dispensing: dispense runs dispenseStack, then the sound, then the particle effect, in
 * that order. Subclasses change the first step by overriding dispenseStack. The default splits one
 * item off the stack and throws it as a dropped item from the dispense position along the block's
 * facing.
 */
package unnamed;

public class ProjectileDispenseBehavior implements DispenseBehavior
{
    public final ItemStack dispense(DispenseSource source, ItemStack stack)
    {
        ItemStack itemstack = this.dispenseStack(source, stack);
        this.playSound(source);
        this.playEffect(source, BlockChest.getFacingFromMeta(source.getDataValue()));
        return itemstack;
    }

    protected ItemStack dispenseStack(DispenseSource source, ItemStack stack)
    {
        Direction enumfacing = BlockChest.getFacingFromMeta(source.getDataValue());
        PositionProvider iposition = BlockChest.getPositionProvider(source);
        // splitStack shrinks the original, which is returned as the remainder while the split item
        // is thrown.
        ItemStack itemstack = stack.splitStack(1);
        spawnProjectile(source.getWorld(), itemstack, 6, enumfacing, iposition);
        return stack;
    }

    /**
     * Spawn the stack as a launched item entity
     */
    public static void spawnProjectile(World worldIn, ItemStack stack, int speed, Direction facing, PositionProvider position)
    {
        double d0 = position.getX();
        double d1 = position.getY();
        double d2 = position.getZ();

        if (facing.getAxis() == Axis.Y)
        {
            d1 = d1 - 0.125D;
        }
        else
        {
            d1 = d1 - 0.15625D;
        }

        DroppedItemEntity entityitem = new DroppedItemEntity(worldIn, d0, d1, d2, stack);
        // Forward speed is random in [0.2, 0.3) on the facing's x and z, and the upward speed is a
        // fixed 0.2.
        double d3 = worldIn.random.nextDouble() * 0.1D + 0.2D;
        entityitem.motionX = facing.getXOffset() * d3;
        entityitem.motionY = 0.20000000298023224D;
        entityitem.motionZ = facing.getZOffset() * d3;
        // Adds Gaussian jitter with standard deviation 0.0075 times speed on each axis, so speed 6
        // gives 0.045.
        entityitem.motionX += worldIn.random.nextGaussian() * 0.007499999832361937D * speed;
        entityitem.motionY += worldIn.random.nextGaussian() * 0.007499999832361937D * speed;
        entityitem.motionZ += worldIn.random.nextGaussian() * 0.007499999832361937D * speed;
        worldIn.spawnEntity(entityitem);
    }

    protected void playEffect(DispenseSource source, Direction facing)
    {
        source.getWorld().playEvent(2000, source.getPos(), this.getEffectData(facing));
    }

    private int getEffectData(Direction facing)
    {
        // Packs the x and z offsets, each -1 to 1, into 0 to 8, e.g. x +1, z 0 gives 2 + 1*3 = 5,
        // and up or down gives 4.
        return facing.getXOffset() + 1 + (facing.getZOffset() + 1) * 3;
    }

    protected void playSound(DispenseSource source)
    {
        source.getWorld().playEvent(1000, source.getPos(), 0);
    }
}
