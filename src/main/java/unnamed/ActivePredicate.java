package unnamed;

import com.google.common.base.Predicate;

/**
 * Predicate that checks whether an entity is alive.
 */
final class ActivePredicate implements Predicate<Entity> {

    /**
     * Evaluates whether the given entity is alive.
     *
     * @param object The entity to check.
     * @return True if the entity is alive; otherwise, false.
     */
    @Override
    public boolean apply(Entity object) {
        Entity potentialEntity = object;
        return matches(potentialEntity);
    }

    /**
     * Checks whether an entity is alive.
     *
     * @param x The entity to evaluate.
     * @return True if the entity is alive, otherwise false.
     */
    public boolean matches(Entity x) {
        return x.isAlive();
    }
}
