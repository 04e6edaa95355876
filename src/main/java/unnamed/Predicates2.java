package unnamed;

import com.google.common.base.Predicate;

/**
 * Provides a collection of predefined predicates for filtering entities.
 * These predicates are used to determine whether an entity meets specific conditions.
 */
public final class Predicates2 {
    /**
     * Predicate for checking if an entity is active.
     */
    public static final Predicate<Entity> activePredicate = new ActivePredicate();

    /**
     * Predicate for checking if an entity is alive and unbound (not carrying or being carried).
     */
    public static final Predicate<Entity> unboundPredicate = new UnboundPredicate();

    /**
     * Predicate for checking if an entity is an inventory entity and is alive.
     */
    public static final Predicate<Entity> inventoryPredicate = new InventoryPredicate();

    /**
     * Predicate for checking that an entity is not a player in spectator mode.
     */
    public static final Predicate<Entity> unownedPredicate = new NotLockedPredicate();
}
