package unnamed;

/**
 * A thrown ender pearl. Where it lands, the player who threw it is teleported, taking 5 points of
 * fall damage; a thrower who has left or changed world stays where it is.
 */
public class EnderPearlEntity extends AbstractArrow {
    public EnderPearlEntity(World world) {
        super(world);
    }

    public EnderPearlEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public EnderPearlEntity(World world, LivingEntity owner) {
        super(world, owner);
    }

    @Override
    protected void onHit(Projectile hit) {
        LivingEntity owner = getOwner();

        if (hit.shooter != null) {
            hit.shooter.attackFrom(TrackerCategory.pair(this, owner), 0.0F);
        }

        for (int i = 0; i < 32; i++) {
            world.spawnParticle(ParticleType.PORTAL, posX, posY + rand.nextDouble() * 2.0D, posZ, rand.nextGaussian(), 0.0D, rand.nextGaussian());
        }

        if (!world.isRemote) {
            if (owner instanceof EntityPlayerMP) {
                EntityPlayerMP player = (EntityPlayerMP) owner;

                if (player.connection != null && player.world == world) {
                    if (player.isRiding()) {
                        player.mountEntity(null);
                    }

                    player.setPositionAndUpdate(posX, posY, posZ);
                    player.fallDistance = 0.0F;
                    player.attackFrom(TrackerCategory.primary, 5.0F);
                }
            }

            destroy();
        }
    }
}
