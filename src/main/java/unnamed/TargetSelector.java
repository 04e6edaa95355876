/*
 * Target filter installed by TypedTargetGoal. It applies the caller's predicate first, then
 * rejects any Brewer, then shrinks the detection range for players, and finally defers to the
 * goal's own suitability check.
 */
package unnamed;

import com.google.common.base.Predicate;

class TargetSelector implements Predicate {

    final TypedTargetGoal goal;
    final Predicate innerPredicate;
    final AbstractAttackingMob entity;

    @Override
    public boolean apply(Object input) {
        return isValidTargetEntity((LivingEntity) input);
    }

    TargetSelector(TypedTargetGoal targetGoal, Predicate predicate, AbstractAttackingMob mob) {
        goal = targetGoal;
        innerPredicate = predicate;
        entity = mob;
    }

    public boolean isValidTargetEntity(LivingEntity target) {
        if (innerPredicate != null && !innerPredicate.apply(target))
            return false;
        else if (target instanceof Brewer)
            return false;
        else if (target instanceof PlayerEntity) {
            // A sneaking player cuts the range to 80%. Armor scales it further by 0.7 times the
            // inventory fullness, which is floored at 0.1. With a 16-block range, sneaking and
            // fullness 0.5, the range is 16 × 0.8 × 0.35 = 4.48.
            double range = goal.getTargetDistance();

            if (target.isSneaking())
                range *= .8f;

            if (target.isWearingArmor()) {
                float visibility = ((PlayerEntity) target).getInventoryFullness();

                if (visibility < .1f)
                    visibility = .1f;

                range *= .7f * visibility;
            }

            if (target.getDistanceToEntity(entity) > range)
                return false;
        }

        return goal.isSuitableTarget(target, false);
    }
}
