/*
 * A projectile that, when it strikes a shooter, attacks that shooter with 3 damage for a Wisp and
 * credits both itself and its owner, then shows eight impact particles.
 */
package unnamed;

public class BurstEntity extends AbstractArrow {
    public BurstEntity(World world) {
        super(world);
    }
    
    public BurstEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public BurstEntity(World world, LivingEntity owner) {
        super(world, owner);
    }

    @Override
    protected void onHit(Projectile hit) {
        if (hit.shooter != null) {
            int i = 0;
            // Shooters other than Wisp are still passed to attackFrom(), with 0 damage.
            if (hit.shooter instanceof Wisp) i = 3;
            hit.shooter.attackFrom(TrackerCategory.pair(this, getOwner()), i);

        }
        for (int i = 0; i < 8; i++) world.spawnParticle(ParticleType.IMPACT, posX, posY, posZ, 0.0D, 0.0D, 0.0D);
        // Only the non-remote side removes the entity, but both sides spawn the particles.
        if (!world.isRemote) destroy();
    }
}
