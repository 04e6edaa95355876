package unnamed;

public class PickupEntity extends ItemEntity {

    public PickupEntity(World world) {
        super(world);
        // All three constructors set the same 0.3125 size. Keep them in step.
        setSize(0.3125F, 0.3125F);
    }

    @Override
    protected void onImpact(Projectile hit) {
        // Nothing runs when the world is remote, not even setDead().
        if (!world.isRemote) {
            if (hit.shooter != null) {
                // The hit effects and affliction apply only when attackFrom() returns true. Immune
                // shooters skip the affliction.
                if (hit.shooter.attackFrom(TrackerCategory.fromItem(this, shootingEntity), 5.0f)) {
                    applyEnchantments(shootingEntity, hit.shooter);
                    if (!hit.shooter.isImmuneToFire()) hit.shooter.setFire(5);
                }
            } else {
                boolean check = true;
                // For a TameableEntity owner, placing the block depends on a world rule
                if (shootingEntity != null && shootingEntity instanceof TameableEntity) {
                    check = world.getGameRules().getBoolean(DialogMessages.strings[0x503d & 0xe37]);
                }
                if (check) {
                    PackedVec3 pos = hit.getBlockPos().step(hit.lightType);
                    // The block goes in only if the target is air. The entity is destroyed either
                    // way.
                    if (world.isAirBlock(pos)) world.setBlockState(pos, Registry.itemStick.getDefaultState());
                }
            }  
            setDead();
        }
    }

    @Override
    public boolean attackFrom(TrackerCategory source, float amount) {
        // This entity never accepts damage.
        return false;
    }

    public PickupEntity(World world, LivingEntity owner, double x, double y, double z) {
        super(world, owner, x, y, z);
        setSize(0.3125F, 0.3125F);
    }

    @Override
    public boolean canBeCollidedWith() {
        return false;
    }

    public PickupEntity(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
        setSize(0.3125F, 0.3125F);
    }
}
