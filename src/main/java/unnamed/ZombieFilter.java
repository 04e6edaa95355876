/*
 * A Guava predicate that accepts any entity implementing IMonster; apply hands its work to
 * matches.
 */
package unnamed;

import com.google.common.base.Predicate;

final class ZombieFilter implements Predicate<Entity> {
	public boolean matches(Entity entity) {
		return entity instanceof IMonster;
	}

	@Override
	public boolean apply(Entity param1) {
		return this.matches(param1);
	}
}
