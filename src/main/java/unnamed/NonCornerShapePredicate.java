/*
 * Accepts every WireShape except the four corner shapes; EntityTripwireBlock builds its shape
 * property with it, so those values are excluded there.
 */
package unnamed;

import com.google.common.base.Predicate;

final class NonCornerShapePredicate implements Predicate<WireShape>
{
    @Override
    public boolean apply(final WireShape wireShape) {
        return this.isNonCorner(wireShape);
    }

    public boolean isNonCorner(final WireShape wireShape) {
        return wireShape != WireShape.NORTH_EAST && wireShape != WireShape.NORTH_WEST && wireShape != WireShape.SOUTH_EAST && wireShape != WireShape.SOUTH_WEST;
    }
}
