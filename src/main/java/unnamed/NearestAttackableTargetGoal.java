/*
 * Moves the mob away from a visible, living entity of the given class found near it. shouldExecute
 * takes the first entity that the world query and three filters return. It then asks
 * RandomPositionFinder for a point away from that entity and accepts only a destination that is no
 * closer to it than the mob is, and only if a path reaches it. The goal runs until the path is
 * done, switching to chaseSpeed whenever the entity is within 7 blocks.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.List;

public class NearestAttackableTargetGoal<T extends Entity> extends Goal
{
	/**
	 * Created before the constructor body runs. It works because TargetPredicate2 reads goal.mob
	 * only when applied, after mob is assigned.
	 */
	private final Predicate<Entity> targetFilter = new TargetPredicate2(this);
	protected AbstractAttackingMob mob;
	private final float searchRange;
	protected T target;
	private final double chaseSpeed;
	private final Predicate<? super T> predicate;
	private final AbstractNavigator navigator;
	private NodePath path;
	private final double moveSpeed;
	private final Class<T> targetClass;

	public NearestAttackableTargetGoal(AbstractAttackingMob mob, Class<T> targetClass, float searchRange, double moveSpeed, double chaseSpeed)
	{
		this(mob, targetClass, Predicates.alwaysTrue(), searchRange, moveSpeed, chaseSpeed);
	}

	public boolean shouldExecute()
	{
		// The box grows by searchRange horizontally but only 3 vertically; all three predicates
		// must pass.
		List entities = this.mob.world.getEntitiesWithinAABB(this.targetClass, this.mob.getBoundingBox().grow(this.searchRange, 3.0D, this.searchRange), Predicates.and(new Predicate[] {Predicates2.unownedPredicate, this.targetFilter, this.predicate}));
		if(entities.isEmpty())
		{
			return false;
		}
		else
		{
			// The entity is taken in list order, so the world query decides which one wins.
			this.target = (T)entities.get(0);
			Vec3 destination = RandomPositionFinder.findRandomTargetAway(this.mob, 16, 7, new Vec3(this.target.posX, this.target.posY, this.target.posZ));
			if(destination == null)
			{
				return false;
			}
			else if(this.target.getDistanceSq(destination.x, destination.y, destination.z) < this.target.getDistanceSqToEntity(this.mob))
			{
				return false;
			}
			else
			{
				this.path = this.navigator.findPathTo(destination.x, destination.y, destination.z);
				// A path that stops short of the destination is rejected as well as a missing one.
				return this.path != null && this.path.isAtEnd(destination);
			}
		}
	}

	public void startExecuting()
	{
		this.navigator.setPath(this.path, this.moveSpeed);
	}

	public void resetTask()
	{
		this.target = null;
	}

	public void updateTask()
	{
		// 49 is 7 squared, so the faster chaseSpeed applies within 7 blocks.
		if(this.mob.getDistanceSqToEntity(this.target) < 49.0D)
		{
			this.mob.getPathNavigator().setTargetSpeed(this.chaseSpeed);
		}
		else
		{
			this.mob.getPathNavigator().setTargetSpeed(this.moveSpeed);
		}
	}

	public NearestAttackableTargetGoal(AbstractAttackingMob mob, Class<T> targetClass, Predicate<? super T> predicate, float searchRange, double moveSpeed, double chaseSpeed)
	{
		this.mob = mob;
		this.targetClass = targetClass;
		this.predicate = predicate;
		this.searchRange = searchRange;
		this.moveSpeed = moveSpeed;
		this.chaseSpeed = chaseSpeed;
		this.navigator = mob.getPathNavigator();
		this.setMutexBits(1);
	}

	public boolean continueExecuting()
	{
		return !this.navigator.isPathDone();
	}
}
