/*
 * Accepts every Direction except DOWN; StemBlock uses it to limit the values of its fruit
 * property.
 */
package unnamed;

import com.google.common.base.Predicate;

final class NotAirPredicate implements Predicate<Direction> {
	@Override
	public boolean apply(final Direction direction) {
		return this.isNotAir(direction);
	}

	public boolean isNotAir(final Direction direction) {
		return direction != Direction.DOWN;
	}
}
