package unnamed;

/**
 * Sprays particles of one type around an entity for three ticks, sixteen a tick, such as the
 * sparks of a critical hit. It is only ticked, never drawn: the particle manager keeps it apart
 * from the particles it draws.
 */
public class ParticleEmitter extends Particle2
{
    private final Entity attachedEntity;
    private final ParticleType particleType;
    private int ticks;
    private final int lifetime = 3;

    public ParticleEmitter(World world, Entity entity, ParticleType particleType)
    {
        super(world, entity.posX, entity.getBoundingBox().minY + entity.height / 2.0F, entity.posZ, entity.motionX, entity.motionY, entity.motionZ);
        this.attachedEntity = entity;
        this.particleType = particleType;
        this.onUpdate();
    }

    @Override
    public void onUpdate()
    {
        for (int i = 0; i < 16; ++i)
        {
            // Directions are picked inside the unit sphere so the spray is round, not boxy.
            double dx = this.rand.nextFloat() * 2.0F - 1.0F;
            double dy = this.rand.nextFloat() * 2.0F - 1.0F;
            double dz = this.rand.nextFloat() * 2.0F - 1.0F;

            if (dx * dx + dy * dy + dz * dz <= 1.0D)
            {
                double x = this.attachedEntity.posX + dx * this.attachedEntity.width / 4.0D;
                double y = this.attachedEntity.getBoundingBox().minY + this.attachedEntity.height / 2.0F + dy * this.attachedEntity.height / 4.0D;
                double z = this.attachedEntity.posZ + dz * this.attachedEntity.width / 4.0D;
                this.world.spawnParticle(this.particleType, x, y, z, dx, dy + 0.2D, dz);
            }
        }

        ++this.ticks;

        if (this.ticks >= this.lifetime)
        {
            this.setDead();
        }
    }
}
