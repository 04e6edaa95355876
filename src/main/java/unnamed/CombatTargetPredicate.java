/*
 * Target filter for a WingedMob's nearest-target task. It accepts only players and squids that are
 * more than 3 blocks away (squared distance above 9).
 */
package unnamed;

import com.google.common.base.Predicate;

class CombatTargetPredicate implements Predicate<LivingEntity> {

    private final WingedMob mob;

    public CombatTargetPredicate(WingedMob mob) {
        this.mob = mob;
    }

    public boolean isSuitableTarget(LivingEntity entity) {
        return (entity instanceof PlayerEntity || entity instanceof Squid) && entity.getDistanceSqToEntity(mob) > 9d;
    }

    @Override
    public boolean apply(LivingEntity input) {
        return isSuitableTarget(input);
    }
}
