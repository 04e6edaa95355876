/*
 * Guava Predicate over Direction that accepts every value except NONE, with apply delegating to
 * accepts.
 */
package unnamed;

import com.google.common.base.Predicate;

final class NotNoneFacingPredicate implements Predicate<Direction> {
    public boolean accepts(Direction facing) {
        return facing != Direction.NONE;
    }

    public boolean apply(Direction facing) {
        return this.accepts(facing);
    }
}
