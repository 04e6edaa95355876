/*
 * Drives a mob to chase and strike its current attack target. shouldExecute checks the target and
 * stores a path, which startExecuting hands to the navigator. Each updateTask re-paths on a
 * randomized cooldown and attacks when within reach, at most once per 20 ticks. With longMemory
 * the chase continues while isWithinLimit accepts the target, and otherwise only until the path is
 * done.
 */
package unnamed;

public class MeleeAttackGoal2 extends Goal
{
	World world;
	protected AbstractAttackingMob mob;
	int timeToRecalcPath;
	/**
	 * targetX/Y/Z hold where the last path was aimed; all three zero counts as no path yet.
	 * Neither startExecuting nor resetTask clears them.
	 */
	private double targetX;
	private double targetY;
	boolean longMemory;
	/**
	 * Null means any target class is accepted.
	 */
	Class<? extends Entity> targetClass;
	private int pathCooldown;
	NodePath path;
	double speed;
	private double targetZ;

	public boolean shouldExecute()
	{
		LivingEntity target = this.mob.getAttackTarget();
		if(target == null)
		{
			return false;
		}
		else if(!target.isAlive())
		{
			return false;
		}
		else if(this.targetClass != null && !this.targetClass.isAssignableFrom(target.getClass()))
		{
			return false;
		}
		else
		{
			// The path is kept for startExecuting, so the two must run in that order.
			this.path = this.mob.getPathNavigator().findPathTo(target);
			return this.path != null;
		}
	}

	public void updateTask()
	{
		LivingEntity target = this.mob.getAttackTarget();
		this.mob.getLookController().setLookAt(target, 30.0F, 30.0F);
		// Measured to the target's feet (bounding box minY) rather than posY.
		double distanceSq = this.mob.getDistanceSq(target.posX, target.getBoundingBox().minY, target.posZ);
		double reachSq = this.getAttackReachSq(target);
		--this.pathCooldown;
		// Re-paths only when the target is visible or longMemory is set, and the cooldown has
		// expired. It also needs no earlier aim point, a target that moved at least 1 (squared)
		// from it, or a 5% random chance.
		if((this.longMemory || this.mob.getTargetSelector().canSee(target)) && this.pathCooldown <= 0 && (this.targetX == 0.0D && this.targetY == 0.0D && this.targetZ == 0.0D || target.getDistanceSq(this.targetX, this.targetY, this.targetZ) >= 1.0D || this.mob.getRandom().nextFloat() < 0.05F))
		{
			this.targetX = target.posX;
			this.targetY = target.getBoundingBox().minY;
			this.targetZ = target.posZ;
			// Example: a target at distanceSq 400 whose navigation fails gets 4 to 10, plus 5,
			// plus 15, giving 24 to 30 ticks.
			this.pathCooldown = 4 + this.mob.getRandom().nextInt(7);
			if(distanceSq > 1024.0D)
			{
				this.pathCooldown += 10;
			}
			else if(distanceSq > 256.0D)
			{
				this.pathCooldown += 5;
			}

			if(!this.mob.getPathNavigator().navigateTo(target, this.speed))
			{
				this.pathCooldown += 15;
			}
		}

		// timeToRecalcPath serves as the attack cooldown; clamping at 0 keeps it from running
		// negative while out of reach.
		this.timeToRecalcPath = Math.max(this.timeToRecalcPath - 1, 0);
		if(distanceSq <= reachSq && this.timeToRecalcPath <= 0)
		{
			this.timeToRecalcPath = 20;
			if(this.mob.getHeldItem() != null)
			{
				// The arm swings only when an item is held, but the attack happens either way.
				this.mob.swingItem();
			}

			this.mob.attackEntityAsMob(target);
		}
	}

	public MeleeAttackGoal2(AbstractAttackingMob mob, double speed, boolean longMemory)
	{
		this.mob = mob;
		this.world = mob.world;
		this.speed = speed;
		this.longMemory = longMemory;
		this.setMutexBits(3);
	}

	public void resetTask()
	{
		this.mob.getPathNavigator().stop();
	}

	public boolean continueExecuting()
	{
		LivingEntity target = this.mob.getAttackTarget();
		if(target == null)
		{
			return false;
		}
		else if(!target.isAlive())
		{
			return false;
		}
		else
		{
			return !this.longMemory ? !this.mob.getPathNavigator().isPathDone() : this.mob.isWithinLimit(new PackedVec3(target));
		}
	}

	public MeleeAttackGoal2(AbstractAttackingMob mob, Class<? extends Entity> targetClass, double speed, boolean longMemory)
	{
		this(mob, speed, longMemory);
		this.targetClass = targetClass;
	}

	public void startExecuting()
	{
		this.mob.getPathNavigator().setPath(this.path, this.speed);
		// Zero lets the first updateTask re-path at once.
		this.pathCooldown = 0;
	}

	protected double getAttackReachSq(LivingEntity target)
	{
		// Squares twice the mob's width and adds the target's width: widths 0.6 and 0.6 give 1.44
		// + 0.6 = 2.04.
		return (double)(this.mob.width * 2.0F * this.mob.width * 2.0F + target.width);
	}
}
