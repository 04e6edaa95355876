package unnamed;

/**
 * A tamed animal that is not sitting follows its owner: it sets off once the owner is more than
 * startDistance away and stops within stopDistance, wading through water while it follows. When
 * no path reaches an owner 12 or more blocks away, it jumps to a free spot on solid ground next to
 * the owner, unless it is on a lead.
 */
public class HideGoal extends Goal {
    private final OwnableCreature pet;
    private final double speed;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;
    private int repathTimer;
    private boolean avoidedWater;

    public HideGoal(OwnableCreature pet, double speed, float startDistance, float stopDistance) {
        this.pet = pet;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute() {
        LivingEntity owner = this.pet.getOwner2();
        if (owner == null || owner instanceof PlayerEntity && ((PlayerEntity) owner).isSpectator() || this.pet.isSitting3()) {
            return false;
        }
        if (this.pet.getDistanceSqToEntity(owner) < (this.startDistance * this.startDistance)) {
            return false;
        }
        this.owner = owner;
        return true;
    }

    @Override
    public boolean continueExecuting() {
        return !this.pet.getPathNavigator().isPathDone() && !this.pet.isSitting3()
                && this.pet.getDistanceSqToEntity(this.owner) > (this.stopDistance * this.stopDistance);
    }

    @Override
    public void startExecuting() {
        this.repathTimer = 0;
        GroundNavigator navigator = (GroundNavigator) this.pet.getPathNavigator();
        this.avoidedWater = navigator.getAvoidsWater();
        navigator.setAvoidsWater(false);
    }

    @Override
    public void resetTask() {
        this.owner = null;
        this.pet.getPathNavigator().stop();
        ((GroundNavigator) this.pet.getPathNavigator()).setAvoidsWater(this.avoidedWater);
    }

    @Override
    public void updateTask() {
        this.pet.getLookController().setLookAt(this.owner, 10.0F, (float) this.pet.getMaxPitchChange());
        if (this.pet.isSitting3() || --this.repathTimer > 0) {
            return;
        }
        this.repathTimer = 10;
        // isSitting tells whether the animal is on a lead
        if (this.pet.getPathNavigator().navigateTo(this.owner, this.speed) || this.pet.isSitting()
                || this.pet.getDistanceSqToEntity(this.owner) < 144.0D) {
            return;
        }
        int x = (int) Math.floor(this.owner.posX) - 2;
        int y = (int) Math.floor(this.owner.getBoundingBox().minY);
        int z = (int) Math.floor(this.owner.posZ) - 2;
        World world = this.pet.world;
        // The ring of positions two blocks around the owner.
        for (int dx = 0; dx <= 4; ++dx) {
            for (int dz = 0; dz <= 4; ++dz) {
                if (dx >= 1 && dz >= 1 && dx <= 3 && dz <= 3) {
                    continue;
                }
                BlockPos feet = new BlockPos(x + dx, y, z + dz);
                if (World.canBlockBeSupported(world, new BlockPos(x + dx, y - 1, z + dz))
                        && !world.getBlockStateAt(feet).getBlock().isBlockNormalCube()
                        && !world.getBlockStateAt(new BlockPos(x + dx, y + 1, z + dz)).getBlock().isBlockNormalCube()) {
                    this.pet.setLocationAndAngles(x + dx + 0.5D, y, z + dz + 0.5D, this.pet.rotationYaw, this.pet.rotationPitch);
                    this.pet.getPathNavigator().stop();
                    return;
                }
            }
        }
    }
}
