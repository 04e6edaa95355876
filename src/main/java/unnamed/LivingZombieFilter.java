/*
 * A Guava predicate that accepts entities which implement IMonster and whose isAlive returns
 * false; apply hands its work to matches.
 */
package unnamed;

import com.google.common.base.Predicate;

final class LivingZombieFilter implements Predicate<Entity> {
	@Override
	public boolean apply(Entity entity) {
		return this.matches(entity);
	}

	public boolean matches(Entity entity) {
		return entity instanceof IMonster && !entity.isAlive();
	}
}
