package unnamed;

import com.google.common.base.Predicate;

/**
 * Predicate that checks whether an entity is an instance of `Inventory` and is alive.
 */
final class InventoryPredicate implements Predicate<Entity> {

    /**
     * Evaluates whether the given entity is an instance of `Inventory` and is alive.
     *
     * @param object The entity to evaluate.
     * @return true if the entity matches the predicate, otherwise false.
     */
    @Override
    public boolean apply(Entity object) {
        Entity potentialEntity = object;
        return this.matches(potentialEntity);
    }

    /**
     * Checks whether the entity is an instance of `Inventory` and is alive.
     *
     * This method contains the core logic of the predicate.
     *
     * @param entity The entity to check.
     * @return true if the entity is an `Inventory` and is alive, otherwise false.
     */
    public boolean matches(Entity entity) {
        return entity instanceof Inventory && entity.isAlive();
    }
}
