/*
 * Acts as the filter for nearest-target searches: it applies the caller's predicate, shrinks the
 * detection radius for sneaking or invisible players, then defers to the owning task's
 * isSuitableTarget.
 */
package unnamed;

import com.google.common.base.Predicate;

class TargetPredicate implements Predicate {
	final Predicate basePredicate;
	final NearestAttackableTargetTask owner;

	public boolean isValidTarget(LivingEntity target) {

		if (basePredicate != null && !basePredicate.apply(target)) {
			return false;
		} else {

			if (target instanceof PlayerEntity) {
				double radius = owner.getTargetDistance();

				if (target.isSneaking()) {
					radius *= 0.800000011920929D;
				}

				if (target.isInvisible()) {
					float fullness = ((PlayerEntity) target).getInventoryFullness();

					if (fullness < 0.1F) {
						fullness = 0.1F;
					}

					// With range 16, sneaking gives 12.8, and invisible with fullness 0.5 gives
					// 5.6; fullness below 0.1 counts as 0.1.
					radius *= (double) (0.7F * fullness);
				}

				if (target.getDistanceToEntity(owner.mob) > radius) {
					return false;
				}
			}

			return owner.isSuitableTarget(target, false);
		}
	}

	TargetPredicate(NearestAttackableTargetTask task, Predicate predicate) {
		owner = task;
		basePredicate = predicate;
	}

	/**
	 * Is the entity appropriate for this predicate?
	 */
	@Override
	public boolean apply(Object o) {

		return isValidTarget((LivingEntity) o);
	}
}
