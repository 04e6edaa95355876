/*
 * A nearest-target search with a 10-update check interval and a caller-supplied filter, which does
 * not start at all while the creature's isTamed3 returns true.
 */
package unnamed;

import com.google.common.base.Predicate;

public class FilteredTargetTask<T extends LivingEntity> extends NearestAttackableTargetTask {
	private final OwnableCreature tamedMob;

	public FilteredTargetTask(OwnableCreature ownable, Class<T> targetClass, boolean checkSight, Predicate<? super T> predicate) {
		super(ownable, targetClass, 10, checkSight, false, predicate);
		tamedMob = ownable;
	}

	/**
	 * Returns whether the task should begin execution.
	 */
	@Override
	public boolean shouldExecute() {

		return tamedMob.isTamed3() ? false : super.shouldExecute();
	}
}
