/*
 * Sets the mob's attack target to its revenge target each time the revenge timer changes, and can
 * also pass that target to nearby mobs of the same class. shouldExecute compares the timer with
 * the value saved in startExecuting, so one change starts the goal only once. A neighbour is
 * alerted only if it is not the mob itself, has no target, is not on the revenge target's team and
 * is not of an ignored class.
 */
package unnamed;

public class CallNearbyGoal
extends TargetTask {
    private final Class[] ignoredClasses;
    private int lastRevengeTimestamp;
    private final boolean alertSameType;

    @Override
    public boolean shouldExecute() {
        return this.mob.getRevengeTimer() != this.lastRevengeTimestamp && this.isSuitableTarget(this.mob.getRevengeTarget(), false);
    }

    /**
     * Alerted neighbours receive their target through this overridable helper, while the mob
     * itself is set directly in startExecuting.
     */
    protected void setAttackTarget(AbstractAttackingMob mob, LivingEntity livingEntity) {
        mob.setAttackTarget(livingEntity);
    }

    public CallNearbyGoal(AbstractAttackingMob mob, boolean alertSameType, Class ... ignoredClasses) {
        super(mob, false);
        this.alertSameType = alertSameType;
        this.ignoredClasses = ignoredClasses;
        this.setMutexBits(1);
    }

    @Override
    public void startExecuting() {
        this.mob.setAttackTarget(this.mob.getRevengeTarget());
        this.lastRevengeTimestamp = this.mob.getRevengeTimer();
        if (this.alertSameType) {
            double d = this.getTargetDistance();
            // The search box is a one-block cube at the mob's position, grown by the target
            // distance horizontally and by 10 vertically, and queried with the mob's own runtime
            // class.
            for (AbstractAttackingMob abstractAttackingMob : this.mob.world.getEntitiesWithinAABB(this.mob.getClass(), new AxisBox(this.mob.posX, this.mob.posY, this.mob.posZ, this.mob.posX + 1.0, this.mob.posY + 1.0, this.mob.posZ + 1.0).expand(d, 10.0, d))) {
                boolean bl;
                if (this.mob == abstractAttackingMob || abstractAttackingMob.getAttackTarget() != null || abstractAttackingMob.isOnSameTeam(this.mob.getRevengeTarget())) continue;
                bl = false;
                for (Class clazz : this.ignoredClasses) {
                    // The class must match exactly, so a subclass of an ignored class is still
                    // alerted.
                    if (abstractAttackingMob.getClass() != clazz) continue;
                    bl = true;
                    break;
                }
                if (bl) continue;
                this.setAttackTarget(abstractAttackingMob, this.mob.getRevengeTarget());
            }
        }
        // The base start runs after the neighbours have been alerted.
        super.startExecuting();
    }
}
