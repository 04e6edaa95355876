/*
 * Guava predicate that accepts entities that are alive and visible to the goal's mob through its
 * target selector. apply casts its argument to Entity, so a non-entity throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Predicate;

class TargetPredicate2 implements Predicate
{
	final NearestAttackableTargetGoal goal;

	public boolean matches(Entity entity)
	{
		return entity.isAlive() && this.goal.mob.getTargetSelector().canSee(entity);
	}

	TargetPredicate2(NearestAttackableTargetGoal goal)
	{
		this.goal = goal;
	}

	public boolean apply(Object object)
	{
		return this.matches((Entity)object);
	}
}
