package unnamed;

/**
 * Targets the nearest player the mob can see within its follow range (see
 * NearestAttackableTargetGoal2), for mobs that do not walk paths.
 */
public class NearestAttackablePlayerGoal extends NearestAttackableTargetGoal2<PlayerEntity> {
	public NearestAttackablePlayerGoal(TameableEntity mob) {
		super(mob, PlayerEntity.class);
	}
}
