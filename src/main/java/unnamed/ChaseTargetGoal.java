/*
 * Target task for TeleportingMonster that works in two phases. First, shouldExecute stores the
 * first player in the sorted list as target2, and continueExecuting keeps that candidate (facing
 * it) only while owner.isValidTarget holds. Once the countdown set by startExecuting runs out,
 * updateTask promotes the candidate to target, makes the owner angry and applies the speed
 * modifier. After that, a valid looking player within 4 blocks makes the owner teleport at random,
 * and a far target is chased with teleportToward. resetTask undoes the anger and the modifier.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Target goal: picks the nearest player and targets it after a 5-tick delay, as long as that
 * player keeps looking at the owner.
 */
class ChaseTargetGoal extends NearestAttackableTargetTask {

	private final TeleportingMonster owner;
	private int stuckTicks;
	private int delayTimer;
	private PlayerEntity target2;

	@Override
	public void updateTask() {
		if (target2 != null) {
			--delayTimer;
			if (delayTimer <= 0) {
				this.target = target2;
				target2 = null;
				// The base startExecuting is deferred until here, so the base task only starts
				// once target is set.
				super.startExecuting();
				owner.playSound(
						StringTable3.strings[~0xd95 & 0x56e],
						1.0F, 1.0F);
				owner.setAngry(true);
				owner.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED)
						.applyModifier(TeleportingMonster.SPEED_BOOST_MODIFIER);
			}
		} else {
			if (target != null) {
				if (target instanceof PlayerEntity && owner.isValidTarget((PlayerEntity) target)) {
					// The comparison uses squared distance, so this means within 4 blocks.
					if (target.getDistanceSqToEntity(owner) < 16.0) {
						owner.teleportRandomly();
					}

					stuckTicks = 0;
				} else if (target.getDistanceSqToEntity(owner) > 256.0 && stuckTicks++ >= 30
						&& owner.teleportToward(target)) {
					stuckTicks = 0;
				}
			}

			super.updateTask();
		}
	}

	@Override
	public void startExecuting() {
		delayTimer = 5;
		stuckTicks = 0;
	}

	@Override
	public boolean shouldExecute() {
		double range = getTargetDistance();
		List list = mob.world.getEntitiesWithinAABB(PlayerEntity.class,
				mob.getBoundingBox().expand(range, 4.0, range), targetPredicate);
		Collections.sort(list, targetSorter);

		if (list.isEmpty()) {
			return false;
		} else {
			target2 = (PlayerEntity) list.get(0);
			return true;
		}
	}

	@Override
	public boolean continueExecuting() {
		if (target2 != null) {
			if (!owner.isValidTarget(target2)) {
				return false;
			} else {
				owner.isAggressive = true;
				owner.faceEntity(target2, 10.0F, 10.0F);
				return true;
			}
		} else {
			return super.continueExecuting();
		}
	}

	public ChaseTargetGoal(TeleportingMonster owner) {
		super(owner, PlayerEntity.class, true);
		this.owner = owner;
	}

	@Override
	public void resetTask() {
		target2 = null;
		owner.setAngry(false);
		owner.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED)
				.removeModifier(TeleportingMonster.SPEED_BOOST_MODIFIER);
		super.resetTask();
	}
}
