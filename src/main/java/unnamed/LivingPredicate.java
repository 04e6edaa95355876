/*
 * Guava predicate that accepts an entity only while it is alive: apply forwards each input to
 * isValidTarget, which returns its isAlive result.
 */
package unnamed;

import com.google.common.base.Predicate;

class LivingPredicate implements Predicate<Entity> {
    final LivingEntity livingEntity;

    public boolean isValidTarget(Entity s) {
        return s.isAlive();
    }

    LivingPredicate(LivingEntity livingEntity) {
        this.livingEntity = livingEntity;
    }

    @Override
    public boolean apply(Entity input) {
        return this.isValidTarget(input);
    }
}
