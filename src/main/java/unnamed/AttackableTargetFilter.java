/*
 * A predicate that accepts only living entities whose creature attribute is not UNDEAD; apply
 * delegates to isTargetable.
 */
package unnamed;

import com.google.common.base.Predicate;

final class AttackableTargetFilter implements Predicate<Entity> {
  public boolean isTargetable(Entity entityIn) {
    return entityIn instanceof LivingEntity && ((LivingEntity) entityIn).getCreatureAttribute() != EnumCreatureAttribute.UNDEAD;
  }

  @Override
  public boolean apply(Entity entityIn) {
    return isTargetable(entityIn);
  }
}
