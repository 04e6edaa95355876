/*
 * Nearest-attackable-target task whose target predicate is replaced, after the superclass
 * constructor, by a TargetSelector. The selector wraps the given predicate and adds its Brewer and
 * player-range rules.
 */
package unnamed;

import com.google.common.base.Predicate;

class TypedTargetGoal<T extends LivingEntity> extends NearestAttackableTargetTask<T> {

    public TypedTargetGoal(AbstractAttackingMob mob, Class<T> targetClass, int chance, boolean checkSight, boolean nearbyOnly, Predicate<? super T> predicate) {
        super(mob, targetClass, chance, checkSight, nearbyOnly, predicate);
        targetPredicate = new TargetSelector(this, predicate, mob);
    }
}
