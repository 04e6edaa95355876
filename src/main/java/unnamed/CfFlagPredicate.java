package unnamed;

import com.google.common.base.Predicate;

/**
 * Matches the mounts whose flag 16 is set (isChested): the ones a young mount walks toward.
 */
class CfFlagPredicate implements Predicate<Entity> {
    @Override
    public boolean apply(Entity entity) {
        return entity instanceof PackMount && ((PackMount) entity).isChested();
    }
}
