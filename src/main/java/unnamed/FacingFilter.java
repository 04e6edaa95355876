/*
 * Accepts every direction except DOWN; TorchBase's FACING property uses it, so no torch state can
 * face down.
 */
package unnamed;

import com.google.common.base.Predicate;

final class FacingFilter implements Predicate<Direction> {

	@Override
	public boolean apply(Direction direction) {
		return this.isNotNone(direction);
	}

	public boolean isNotNone(Direction direction) {
		return direction != Direction.DOWN;
	}
}
