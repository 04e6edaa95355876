/*
 * Filters entities for the comparator's item-frame search. It accepts only non-null entities whose
 * horizontal facing equals the stored direction, and apply casts its argument to Entity first.
 */
package unnamed;

import com.google.common.base.Predicate;

class FacingPredicate  implements Predicate {

    final RedstoneComparator owner;
    final Direction facing;

    FacingPredicate(RedstoneComparator owner, Direction facing)
    {
        this.owner = owner;
        this.facing = facing;
    }

    public boolean matchesFacing(Entity entity)
    {
        return entity != null && entity.getHorizontalFacing() == facing;
    }

    @Override
    public boolean apply(Object obj)
    {
        return this.matchesFacing((Entity)obj);
    }
}
