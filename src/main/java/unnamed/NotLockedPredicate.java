package unnamed;

import com.google.common.base.Predicate;

/**
 * Predicate that checks whether an entity is not a player in spectator mode.
 */
final class NotLockedPredicate implements Predicate<Entity> {

    /**
     * Checks if the entity is not a player in spectator mode.
     *
     * @param entity The entity to check.
     * @return True if the entity is not a spectator-mode player, otherwise false.
     */
    public boolean matches(Entity entity) {
        return !(entity instanceof PlayerEntity) || !((PlayerEntity) entity).isSpectator();
    }

    /**
     * Applies the predicate to the given entity.
     *
     * @param object The entity to apply the predicate on.
     * @return True if the entity is not a spectator-mode player, otherwise false.
     */
    @Override
    public boolean apply(Entity object) {
        Entity entity = object;
        return matches(entity);
    }
}
