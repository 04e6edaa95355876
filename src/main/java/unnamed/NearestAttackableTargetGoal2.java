package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Makes the nearest living entity of one class within the mob's follow range its attack target,
 * for mobs that do not walk paths (slimes, floating mobs): only range, teams and sight count,
 * never whether the target can be reached. The target is kept while it stays valid and in range.
 */
public class NearestAttackableTargetGoal2<T extends LivingEntity> extends Goal {
	protected final TameableEntity mob;
	private final Class<T> targetClass;
	private final DistanceComparator sorter;
	private LivingEntity target;

	public NearestAttackableTargetGoal2(TameableEntity mob, Class<T> targetClass) {
		this.mob = mob;
		this.targetClass = targetClass;
		this.sorter = new DistanceComparator(mob);
		this.setMutexBits(1);
	}

	/**
	 * The mob's follow range, or 16 for a mob without one.
	 */
	private double getRange() {
		AttributeInstance range = this.mob.getEntityAttribute(AttributeSerializer.FOLLOW_RANGE);
		return range == null ? 16.0D : range.getValue();
	}

	@Override
	public boolean shouldExecute() {
		double range = this.getRange();
		List<T> candidates = this.mob.world.getEntitiesWithinAABB(this.targetClass, this.mob.getBoundingBox().expand(range, 4.0D, range));
		Collections.sort(candidates, this.sorter);
		for (T candidate : candidates) {
			if (this.mob.getDistanceSqToEntity(candidate) <= range * range && TargetTask.isValidTarget(this.mob, candidate, false, true)) {
				this.target = candidate;
				return true;
			}
		}
		return false;
	}

	@Override
	public void startExecuting() {
		this.mob.setAttackTarget(this.target);
		super.startExecuting();
	}

	@Override
	public boolean continueExecuting() {
		LivingEntity current = this.mob.getAttackTarget();
		double range = this.getRange();
		return current != null && this.mob.getDistanceSqToEntity(current) <= range * range && TargetTask.isValidTarget(this.mob, current, false, false);
	}

	@Override
	public void resetTask() {
		this.mob.setAttackTarget(null);
		super.resetTask();
	}
}
