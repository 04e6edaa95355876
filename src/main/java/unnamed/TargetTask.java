/*
 * Base for goals that pick and hold an attack target. Subclasses call isSuitableTarget when
 * choosing and set the attack target in startExecuting. continueExecuting then drops the target
 * once it dies, is on the mob's team, leaves follow range, stays unseen too long, or is a player
 * whose damage is disabled. resetTask clears the mob's attack target.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;

public abstract class TargetTask extends Goal {
	protected final AbstractAttackingMob mob;
	protected boolean checkSight;
	private final boolean useStrategy;

	/**
	 * Counts consecutive continuation checks without sight of the target; more than 60 ends the
	 * task.
	 */
	private int unseenTicks;
	/**
	 * Counts the isSuitableTarget calls left before the cached reachability in strategyState is
	 * recomputed.
	 */
	private int cooldown;
	private int strategyState;

	@Override
	public void resetTask() {
		mob.setAttackTarget((LivingEntity) null);
	}

	public TargetTask(AbstractAttackingMob mob, boolean checkSight) {
		this(mob, checkSight, false);
	}

	@Override
	public boolean continueExecuting() {

		LivingEntity target = mob.getAttackTarget();

		if (target == null) {
			return false;
		} else if (!target.isAlive()) {
			return false;
		} else {

			TeamBase team = mob.getTeam();
			TeamBase targetTeam = target.getTeam();

			if (team != null && targetTeam == team) {
				return false;
			} else {
				double radius = getTargetDistance();

				if (mob.getDistanceSqToEntity(target) > radius * radius) {
					return false;
				} else {
					if (checkSight) {
						if (mob.getTargetSelector().canSee(target)) {
							unseenTicks = 0;
						} else if (++unseenTicks > 60) {
							return false;
						}
					}

					return !(target instanceof PlayerEntity) || !((PlayerEntity) target).abilities.disableDamage;
				}
			}
		}
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	@Override
	public void startExecuting() {
		strategyState = 0;
		cooldown = 0;
		unseenTicks = 0;
	}

	protected boolean isSuitableTarget(LivingEntity target, boolean includeInvulnerable) {
		if (!isValidTarget(mob, target, includeInvulnerable, checkSight)) {
			return false;
		} else if (!mob.isWithinLimit(new PackedVec3(target))) {
			return false;
		} else {
			if (useStrategy) {
				--cooldown;

				// Reachability is cached: hasClearPath sets cooldown to 10 through 14, so a path
				// search runs about once per that many calls.
				if (cooldown <= 0) {
					strategyState = 0;
				}

				// 1 = reachable, 2 = unreachable
				if (strategyState == 0) {
					strategyState = hasClearPath(target) ? 1 : 2;
				}

				return strategyState != 2;
			} else {
				return true;
			}
		}
	}

	private boolean hasClearPath(LivingEntity target) {
		cooldown = 10 + mob.getRandom().nextInt(5);
		NodePath pathentity = mob.getPathNavigator().findPathTo(target);

		if (pathentity == null) {
			return false;
		} else {
			PathNode pathpoint = pathentity.last();

			if (pathpoint == null) {
				return false;
			} else {
				// Reachable means the path's last node lies within 1.5 blocks horizontally of the
				// target's block (2.25 is 1.5 squared): offsets (1,1) give 2 and pass, while (2,0)
				// gives 4 and fails.
				int i = pathpoint.x - MathHelper.floor(target.posX);
				int j = pathpoint.z - MathHelper.floor(target.posZ);
				return i * i + j * j <= 2.25D;
			}
		}
	}

	public static boolean isValidTarget(TameableEntity attacker, LivingEntity target, boolean includeInvulnerable, boolean checkSight) {

		if (target == null) {
			return false;
		} else if (target == attacker) {
			return false;
		} else if (!target.isAlive()) {
			return false;
		} else if (!attacker.canTarget(target.getClass())) {
			return false;
		} else {

			TeamBase team = attacker.getTeam();
			TeamBase targetTeam = target.getTeam();

			if (team != null && targetTeam == team) {
				return false;
			} else {

				// For an owned attacker, the owner and anything with the same owner id are
				// excluded; the damage-disabled player check runs only when the attacker has no
				// owner id.
				if (attacker instanceof EntityHolder2 && StringUtils.isNotEmpty(((EntityHolder2) attacker).getOwnerId())) {

					if (target instanceof EntityHolder2 && ((EntityHolder2) attacker).getOwnerId().equals(((EntityHolder2) target).getOwnerId())) {
						return false;
					}

					if (target == ((EntityHolder2) attacker).getOwner()) {
						return false;
					}
				} else if (target instanceof PlayerEntity && !includeInvulnerable && ((PlayerEntity) target).abilities.disableDamage) {
					return false;
				}

				return !checkSight || attacker.getTargetSelector().canSee(target);
			}
		}
	}

	public TargetTask(AbstractAttackingMob mob, boolean checkSight, boolean useStrategy) {

		this.mob = mob;
		this.checkSight = checkSight;
		this.useStrategy = useStrategy;
	}

	protected double getTargetDistance() {
		AttributeInstance iattributeinstance = mob.getEntityAttribute(AttributeSerializer.FOLLOW_RANGE);
		// Returns the follow range attribute, or 16 when the mob has none.
		return iattributeinstance == null ? 16.0D : iattributeinstance.getValue();
	}
}
