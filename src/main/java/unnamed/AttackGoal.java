/*
 * Goal that runs a WingedMob's attack while a live target is set. Each tick it halts navigation,
 * keeps looking at the target and advances a tick counter. When the counter reaches 0 it publishes
 * the target's id to the mob and broadcasts entity state 21. When the counter reaches the mob's
 * attack duration it deals two hits and drops the target. Losing sight also drops the target, and
 * resetTask clears the published id and forces the stroll goal.
 */
package unnamed;

class AttackGoal extends Goal {

    private final WingedMob mob;
    private int attackTick;

    @Override
    public boolean shouldExecute() {
        LivingEntity target = mob.getAttackTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void updateTask() {
        LivingEntity target = mob.getAttackTarget();

        mob.getPathNavigator().stop();
        mob.getLookController().setLookAt(target, 90f, 90f);

        if (!mob.canEntityBeSeen(target))
            mob.setAttackTarget(null);
        else {
            ++attackTick;

            if (attackTick == 0) {
                mob.setTargetId(mob.getAttackTarget().getEntityId());
                mob.world.setEntityState(mob, (byte) 21);
            }
            else if (attackTick >= mob.getAttackDuration()) {
                float damageBonus = 1f;

                if (mob.world.getDifficulty() == Difficulty.HARD)
                    damageBonus += 2f;

                if (mob.isCharged())
                    damageBonus += 2f;

                target.attackFrom(TrackerCategory.persistentPair(mob, mob), damageBonus);
                target.attackFrom(TrackerCategory.fromLiving(mob), (float) mob.getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).getValue());
                mob.setAttackTarget(null);
            }
            else if (attackTick >= 60 && attackTick % 20 == 0) {

            }

            super.updateTask();
        }
    }

    @Override
    public boolean continueExecuting() {
        // Keeps running only while the mob is charged or the target is more than 3 blocks away
        // (squared distance above 9).
        return super.continueExecuting() && (mob.isCharged() || mob.getDistanceSqToEntity(mob.getAttackTarget()) > 9d);
    }

    @Override
    public void resetTask() {
        mob.setTargetId(0);
        mob.setAttackTarget(null);
        mob.strollGoal.markForced();
    }

    public AttackGoal(WingedMob mob) {
        this.mob = mob;
        // Uses the same mutex bits, 3, that WingedMob gives its two wandering goals.
        setMutexBits(3);
    }

    @Override
    public void startExecuting() {
        // Starting at -10 gives ten ticks before the id is published at 0. At the uncharged
        // duration of 80, the hits land 90 ticks after the start.
        attackTick = -10;
        mob.getPathNavigator().stop();
        mob.getLookController().setLookAt(mob.getAttackTarget(), 90f, 90f);
        mob.isAirBorne = true;
    }
}
