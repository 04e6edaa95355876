/*
 * Keeps a mob at shooting range from its attack target and fires at it on a timer. updateTask
 * tracks how long the target has been visible, approaches until it is in range and seen for 20
 * ticks, and stops moving otherwise. When attackTime counts down to 0 it passes a power based on
 * distance to onEntityTick. The next interval grows with distance between attackIntervalMin and
 * attackIntervalMax. attackTime -1 means no shot is scheduled.
 */
package unnamed;

public class RangedBowAttackGoal extends Goal
{
	private final float range;
	private final int attackIntervalMax;
	private final EntityCallback mob;
	private int seeTime;
	private final TameableEntity rangedMob;
	private LivingEntity target;
	private final double speed;
	private final float rangeSquared;
	private int attackTime;
	private final int attackIntervalMin;

	public RangedBowAttackGoal(EntityCallback mob, double speed, int attackInterval, float range)
	{
		// Equal minimum and maximum make the interval constant whatever the distance.
		this(mob, speed, attackInterval, attackInterval, range);
	}

	public boolean continueExecuting()
	{
		// Keeps running while a target exists or the mob is still walking a path.
		return this.shouldExecute() || !this.rangedMob.getPathNavigator().isPathDone();
	}

	public void updateTask()
	{
		double distanceSq = this.rangedMob.getDistanceSq(this.target.posX, this.target.getBoundingBox().minY, this.target.posZ);
		boolean canSee = this.rangedMob.getTargetSelector().canSee(this.target);
		if(canSee)
		{
			// seeTime counts consecutive visible ticks and drops to 0 as soon as sight is lost.
			++this.seeTime;
		}
		else
		{
			this.seeTime = 0;
		}

		if(distanceSq > (double)this.rangeSquared || this.seeTime < 20)
		{
			this.rangedMob.getPathNavigator().navigateTo(this.target, this.speed);
		}
		else
		{
			this.rangedMob.getPathNavigator().stop();
		}

		this.rangedMob.getLookController().setLookAt(this.target, 30.0F, 30.0F);
		if(--this.attackTime == 0)
		{
			if(distanceSq > (double)this.rangeSquared || !canSee)
			{
				// Leaves attackTime at 0, so the next tick takes it to -1 and the branch below
				// schedules a fresh interval.
				return;
			}

			float distanceRatio = MathHelper.sqrt(distanceSq) / this.range;
			float power = MathHelper.clamp(distanceRatio, 0.1F, 1.0F);
			this.mob.onEntityTick(this.target, power);
			// Example: range 15 at distance 7.5 gives ratio 0.5 and power 0.5; with min 20 and max
			// 60 the next shot comes in 40 ticks. Power is clamped to 0.1 to 1 but the interval
			// uses the raw ratio.
			this.attackTime = MathHelper.ceil(distanceRatio * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
		}
		else if(this.attackTime < 0)
		{
			// Also covers the first tick after startup or reset: -1 becomes -2, so a full interval
			// passes before the first shot.
			this.attackTime = MathHelper.ceil(MathHelper.sqrt(distanceSq) / this.range * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
		}
	}

	public void resetTask()
	{
		this.target = null;
		this.seeTime = 0;
		this.attackTime = -1;
	}

	public RangedBowAttackGoal(EntityCallback mob, double speed, int attackIntervalMin, int attackIntervalMax, float range)
	{
		this.attackTime = -1;
		// Only LivingEntity is checked; the cast below additionally needs a TameableEntity or it
		// throws ClassCastException.
		if(!(mob instanceof LivingEntity))
		{
			throw new IllegalArgumentException(StringTable.strings[~0x7529 & 0x4296]);
		}
		else
		{
			this.mob = mob;
			this.rangedMob = (TameableEntity)mob;
			this.speed = speed;
			this.attackIntervalMin = attackIntervalMin;
			this.attackIntervalMax = attackIntervalMax;
			this.range = range;
			this.rangeSquared = range * range;
			this.setMutexBits(3);
		}
	}

	public boolean shouldExecute()
	{
		LivingEntity owner = this.rangedMob.getAttackTarget();
		if(owner == null)
		{
			return false;
		}
		else
		{
			this.target = owner;
			return true;
		}
	}
}
