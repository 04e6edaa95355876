/*
 * A Guava predicate that accepts only non-null, living entities whose position can see the sky in
 * the held world.
 */
package unnamed;

import com.google.common.base.Predicate;

class SpawnFilter implements Predicate<LivingEntity> {
	final ServerWorld world;

	SpawnFilter(ServerWorld world) {
		this.world = world;
	}

	@Override
	public boolean apply(LivingEntity entity) {
		return this.isValidSpawnTarget(entity);
	}

	public boolean isValidSpawnTarget(LivingEntity entity) {
		// The null check comes first, so no call is made on a null entity.
		return entity != null && entity.isAlive() && this.world.canSeeSky(entity.getPosition());
	}
}
