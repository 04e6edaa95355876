package unnamed;

import com.google.common.base.Predicate;

/**
 * Predicate checking if an entity is alive and not carrying or being carried.
 */
final class UnboundPredicate implements Predicate<Entity> {

    /**
     * Checks whether the entity is alive and not carrying or being carried.
     *
     * @param x The entity to check.
     * @return True if the entity is alive, not carrying, and not being carried; otherwise, false.
     */
    public boolean matches(Entity x) {
        return x.isAlive() && x.riderEntity == null && x.ridingEntity == null;
    }

    /**
     * Applies the predicate to an entity by evaluating the matches method.
     *
     * @param input The entity to check.
     * @return True if the entity satisfies the predicate conditions; otherwise, false.
     */
    @Override
    public boolean apply(Entity input) {
        Entity entity = input;
        return matches(entity);
    }
}
