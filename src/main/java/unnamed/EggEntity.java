package unnamed;

/**
 * A thrown egg. It breaks on whatever it hits; one egg in eight hatches a chick there, and one of
 * those in thirty-two hatches four.
 */
public class EggEntity extends AbstractArrow {
    public EggEntity(World world) {
        super(world);
    }

    public EggEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public EggEntity(World world, LivingEntity owner) {
        super(world, owner);
    }

    @Override
    protected void onHit(Projectile hit) {
        if (hit.shooter != null) {
            hit.shooter.attackFrom(TrackerCategory.pair(this, getOwner()), 0.0F);
        }

        if (!world.isRemote && rand.nextInt(8) == 0) {
            int chicks = rand.nextInt(32) == 0 ? 4 : 1;

            for (int i = 0; i < chicks; i++) {
                Chicken chick = new Chicken(world);
                // A negative growing age makes a chick.
                chick.setGrowingAge(-24000);
                chick.setLocationAndAngles(posX, posY, posZ, rotationYaw, 0.0F);
                world.spawnEntity(chick);
            }
        }

        for (int i = 0; i < 8; i++) {
            world.spawnParticle(ParticleType.ITEM_CRACK, posX, posY, posZ, (rand.nextFloat() - 0.5D) * 0.08D, (rand.nextFloat() - 0.5D) * 0.08D, (rand.nextFloat() - 0.5D) * 0.08D, Item.getIdFromItem(Items.egg));
        }

        if (!world.isRemote) destroy();
    }
}
