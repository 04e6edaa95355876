package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Collections;
import java.util.List;

public class NearestAttackableTargetTask<T extends LivingEntity> extends TargetTask {
	protected final Class<T> targetClass;

	/** This filter is applied to the Entity search.  Only matching entities will be targeted. */
	protected Predicate<? super T> targetPredicate;
	private final int checkInterval;

	/** Sorts candidate targets by distance to the mob. */
	protected final DistanceComparator targetSorter;

	/** The target of this AI task. */
	protected LivingEntity target;

	public NearestAttackableTargetTask(AbstractAttackingMob mob, Class<T> targetClass, boolean checkSight) {
		this(mob, targetClass, checkSight, false);
	}

	public NearestAttackableTargetTask(AbstractAttackingMob mob, Class<T> targetClass, boolean checkSight, boolean useStrategy) {
		// Uses a check interval of 10 and no extra predicate.
		this(mob, targetClass, 10, checkSight, useStrategy, (Predicate) null);
	}

	@Override
	public boolean shouldExecute() {

		// With an interval of 10, a search runs on about one call in ten. The >0 test keeps
		// nextInt from getting a bound of zero, so 0 means every call.
		if (checkInterval > 0 && mob.getRandom().nextInt(checkInterval) != 0) {
			return false;
		} else {
			double radius = getTargetDistance();
			// The box is widened by the follow range horizontally and 4 vertically. Candidates
			// must pass both the target predicate and the unowned predicate.
			List list = mob.world.getEntitiesWithinAABB(targetClass, mob.getBoundingBox().expand(radius, 4, radius), Predicates.and(new Predicate[]{targetPredicate, Predicates2.unownedPredicate}));
			// The list is sorted nearest first, so element 0 is the closest candidate.
			Collections.sort(list, targetSorter);

			if (list.isEmpty()) {
				return false;
			} else {
				target = (LivingEntity) list.get(0);
				return true;
			}
		}
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	@Override
	public void startExecuting() {

		mob.setAttackTarget(target);
		super.startExecuting();
	}

	public NearestAttackableTargetTask(AbstractAttackingMob mob, Class<T> targetClass, int checkInterval, boolean checkSight, boolean useStrategy, Predicate<? super T> targetPredicate) {

		super(mob, checkSight, useStrategy);
		this.targetClass = targetClass;
		this.checkInterval = checkInterval;
		targetSorter = new DistanceComparator(mob);
		setMutexBits(1);
		// The caller's predicate, which may be null, is wrapped so the distance, sneak and
		// invisibility rules always apply as well.
		this.targetPredicate = new TargetPredicate(this, targetPredicate);
	}
}
