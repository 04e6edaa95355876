/*
 * Accepts only wood types whose meta is 4 or more, limiting the WOOD_TYPE properties built with
 * it.
 */
package unnamed;

import com.google.common.base.Predicate;

final class WoodTypePredicate implements Predicate<WoodType> {
    @Override
    public boolean apply(WoodType object) {
        return this.isLargeWood(object);
    }

    public boolean isLargeWood(WoodType woodType) {
        return woodType.getMeta() >= 4;
    }
}
